package app.config

import app.chat.d_2
import app.chat.h_2

class ThemeConfigProvider(
		private val defaultColorsConfigurationProvider: le.b_2,
		private val defaultStringsConfigurationProvider: le.c_2
) : yj.a {

	override fun a(request: d.s_2) = defaultStringsConfigurationProvider.a().run {
		// Arguments are positional, so their order must match the parameters of `d_2`; reordering
		// silently swaps strings.
		d_2(
				a,
				b,
				c,
				d,
				e,
				f,
				g,
				h,
				i,
				j,
				k,
				l,
				m_2,
				n,
				o,
				p,
				q,
				r
		)
	}

	override fun b(request: d.j) = defaultColorsConfigurationProvider.a().run {
		// The same positional rule holds for every color passed to `h_2`.
		h_2(
				a,
				b,
				c,
				d,
				e,
				f,
				g,
				h,
				i,
				j,
				k,
				l,
				m_2,
				n,
				o,
				p,
				q,
				r,
				s,
				t,
				u,
				v,
				w,
				x,
				y,
				z,
				A,
				B,
				C,
				D,
				E,
				F,
				G,
				H,
				I,
				J,
				K,
				L,
				M,
				N,
				O,
				P,
				Q,
				R,
				S,
				T,
				U,
				V,
				W,
				X,
				Y,
				Z,
				a0,
				b0,
				c0,
				d0_2
		)
	}
}

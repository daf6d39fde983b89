/*
 * Runs a 60-second cooldown on a counter TextView: it greys the view out, updates the seconds left
 * each tick through string resources and re-enables it in the accent colour at the end.
 * countdownDisposable is the only guard, so a second start is ignored while a timer runs; unlike
 * the change-number helper it locks no other views and keeps no cooldown flag.
 */
package com.solvonia.ke.microloans.start.login.vm

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zenkafinance.microloans.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable

class RegistrationSendCodeHelper
{
	private var counterView : TextView? = null
	var phoneNumber : String? = null
	private var countdownDisposable : Disposable? = null

	fun setCountdownTextView( counterView : TextView? )
	{
		this.counterView = counterView
	}

	private fun setCounterText( @StringRes stringRes : Int , timer : Long = 0 )
	{
		counterView?.apply {
			text = context?.getString( stringRes , (TIMER_VALUE - timer) )
		}
	}

	private fun setEnabledTextView( isEnable : Boolean )
	{
		if( isEnable )
		{
			counterView?.isEnabled = true
			counterView?.setTextColor( ContextCompat.getColor( counterView?.context !! , R.color.colorAccent ) )
		}
		else
		{
			counterView?.isEnabled = false
			counterView?.setTextColor( ContextCompat.getColor( counterView?.context !! , R.color.grey ) )
		}

	}

	fun startCountdown( counterView : TextView? = this.counterView )
	{
		setCountdownTextView( counterView )

		// Null or disposed both count as idle, so the first call and any call after a finished
		// countdown start a new timer.
		if( countdownDisposable?.isDisposed ?: true )
		{
			setEnabledTextView( false )

			setCounterText( R.string.try_again_in )

			countdownDisposable = Observable.interval( 1 , TimeUnit.SECONDS )
					.subscribeOn( io.reactivex.schedulers.Schedulers.computation() )
					.observeOn( io.reactivex.android.schedulers.AndroidSchedulers.mainThread() )
					.takeUntil( { it == TIMER_VALUE } )
					.doOnNext {
						setCounterText( R.string.try_again_in , it )
						// The final tick, value 60, re-enables the view, shows try_again and nulls
						// the disposable for the next start.
						if( it == TIMER_VALUE )
						{
							setEnabledTextView( true )
							setCounterText( R.string.try_again )
							countdownDisposable?.dispose()
							countdownDisposable = null
						}
					}
					.doOnError() {
						it.printStackTrace()
					}.subscribe()
		}
	}

	companion object
	{
		const val TIMER_VALUE = 60L
	}
}

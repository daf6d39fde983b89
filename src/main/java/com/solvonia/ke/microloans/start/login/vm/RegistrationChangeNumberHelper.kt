/*
 * Runs a 60-second cooldown on a counter TextView, greying it out along with any views passed in,
 * showing the seconds left through string resources and then restoring everything; it also
 * normalises phone numbers. countdownDisposable is the shared state that stops a second timer from
 * starting while one runs, and isOnCooldown mirrors that period for callers.
 */
package com.solvonia.ke.microloans.start.login.vm

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zenkafinance.microloans.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable

class RegistrationChangeNumberHelper
{
	private var counterView : TextView? = null
	var phoneNumber : String? = null
	var isOnCooldown : Boolean = false
	private var countdownDisposable : Disposable? = null

	fun setCountdownTextView( counterView : TextView? )
	{
		this.counterView = counterView
	}

	private fun setCounterText( @StringRes stringRes : Int , timer : Long = 0 )
	{
		counterView?.apply {
			// Shows TIMER_VALUE minus the tick, so tick 15 reads 45 and the default 0 reads 60.
			text = context?.getString( stringRes , (TIMER_VALUE - timer) )
		}
	}

	private fun setEnabledTextView( isEnable : Boolean )
	{
		if( isEnable )
		{
			counterView?.isEnabled = true
			counterView?.setTextColor( ContextCompat.getColor( counterView?.context !! , R.color.purple_dark_main_textBtn ) )
		}
		else
		{
			counterView?.isEnabled = false
			counterView?.setTextColor( ContextCompat.getColor( counterView?.context !! , R.color.grey ) )
		}

	}

	fun startCountdown(
			counterView : TextView? = this.counterView ,
			viewsToLock : List<View>? = null
	)
	{
		setCountdownTextView( counterView )

		// Only starts when no timer exists or the last one was disposed; while one runs, a repeat
		// call only swaps the counter view.
		if( countdownDisposable?.isDisposed ?: false || countdownDisposable == null )
		{
			setEnabledTextView( false )
			isOnCooldown = true
			viewsToLock?.onEach {
				it.isEnabled = false
			}

			setCounterText( R.string.try_again_in )

			// interval emits 0, 1, 2... once a second, observed on the main thread so views can be
			// touched; takeUntil completes after the tick equal to 60.
			countdownDisposable = Observable.interval( 1 , TimeUnit.SECONDS )
					.subscribeOn( io.reactivex.schedulers.Schedulers.computation() )
					.observeOn( io.reactivex.android.schedulers.AndroidSchedulers.mainThread() )
					.takeUntil( { it == TIMER_VALUE } )
					.doOnNext {
						setEnabledTextView( false )
						setCounterText( R.string.try_again_in , it )
						// The last tick unlocks the views, clears the flag and nulls the
						// disposable so the guard above lets the next call through.
						if( it == TIMER_VALUE )
						{
							setEnabledTextView( true )
							isOnCooldown = false
							viewsToLock?.onEach {
								it.isEnabled = true
							}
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

	// Strips spaces, the country code and a leading zero; returns null for too short input
	fun validatePhoneNumber( phoneNumber : String ) : String?
	{
		val numberCleaned =
				phoneNumber
						.replace( " " , "" )
						.trim()
						.let {
							// This return leaves validatePhoneNumber itself, so input under nine
							// characters after removing spaces yields null.
							if( it.length < 9 ) return null
							else it
						}

		var newNumber = numberCleaned

		val phoneCodeCountry = listOf( PHONE_COUNTRY_CODE , PHONE_COUNTRY_CODE_NO_PLUS )

		// The bare prefix is tested against what remains after the plus form, so "+254 712 345
		// 678" becomes "712345678".
		phoneCodeCountry.forEach() {
			if( newNumber.startsWith( it ) )
			{
				newNumber = newNumber.substring( it.length )
			}
		}

		// Drops one leading zero, so "0712345678" becomes "712345678".
		if( newNumber[ 0 ].toString() == "0" )
		{
			newNumber = newNumber.substring( 1 )
		}

		return newNumber
	}

	companion object
	{
		const val TIMER_VALUE          = 60L
		const val PHONE_COUNTRY_CODE  = "+254"
		const val PHONE_COUNTRY_CODE_NO_PLUS  = "254"
	}
}

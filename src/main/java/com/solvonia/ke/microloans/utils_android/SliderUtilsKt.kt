/*
 * Converts between slider amounts and SeekBar positions using an AmountSlider's minimum and step.
 * It also exposes user-made changes as a Flowable of amounts.
 */
package com.solvonia.ke.microloans.utils_android

import android.widget.SeekBar
import app.dto.AmountSlider

fun valueToProgress(value: Int, step: AmountSlider): Int {
  val start = step.min
  val diff = value - start
  val singleStep = step.step
  // Integer division rounds down: with min 1000, step 500 and value 2200, the progress is 2.
  return diff / singleStep
}

fun SeekBar.seekBarValues(sliderDto: AmountSlider, value: Int): io.reactivex.Flowable<Int> {
  val subject = io.reactivex.processors.PublishProcessor.create<Int>()
  this.max = sliderDto.stepCount
  this.progress = valueToProgress(value, sliderDto)
  this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      val amount = sliderDto.min + progress * sliderDto.step
      // Progress changes made by code are not emitted.
      if (fromUser)
        subject.onNext(amount)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
  })
  return subject
}

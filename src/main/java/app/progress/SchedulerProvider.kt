/*
 * Gives the scheduler for observing and the scheduler for subscribing.
 */
package app.progress

import io.reactivex.Scheduler

interface SchedulerProvider {

    val observScheduler: Scheduler

    val subscribeScheduler: Scheduler
}

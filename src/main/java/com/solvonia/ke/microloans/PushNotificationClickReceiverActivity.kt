package com.solvonia.ke.microloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.push.PendingFlag
import app.push.PushType
import org.koin.android.ext.android.get

/** Opened by a tap on a push notification: a chat push marks the chat to open, then the app comes up at its launcher screen. */
class PushNotificationClickReceiverActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PushType.fromCode(intent.getIntExtra(EXTRA_PUSH_TYPE, PushType.OTHER.code)) == PushType.PRILEDEX) get<PendingFlag>().markPending()
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }

    companion object {
        private const val EXTRA_PUSH_TYPE = "push_type"

        fun createIntent(context: Context, pushType: PushType): Intent =
            Intent(context, PushNotificationClickReceiverActivity::class.java)
                .putExtra(EXTRA_PUSH_TYPE, pushType.code)
    }
}

/*
 * Host activity that inflates its layout, then calls ChoiceCmp.startChoice with itself, a callback
 * and a style resource set (a raw style sheet plus bold and regular fonts). The callback only
 * logs: errors at error level, and the CCPA and TC strings at info level.
 */
package com.telmenia.live.gif.video.mp4.wallpaper

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.ChoiceCmpCallback
import com.belrafen.choicemobile.data.model.ChoiceStylesResources
import com.belrafen.choicemobile.model.ChoiceError
import com.telmenia.live.gif.video.mp4.wallpaper.databinding.ActivityMainBinding

/**
 * The host app: shows its layout and starts the consent library with its style sheet and fonts.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
        // This runs on every onCreate, including when the activity is recreated after a
        // configuration change.
        ChoiceCmp.startChoice(this, object : ChoiceCmpCallback {
            override fun onCmpError(error: ChoiceError) {
                Log.e(TAG, "onCmpError: $error")
            }

            override fun onCCPAConsentGiven(consentString: String) {
                Log.i(TAG, "onCCPAConsentGiven: $consentString")
            }

            override fun onConsentGiven(tcString: String) {
                Log.i(TAG, "onConsentGiven: $tcString")
            }
        }, ChoiceStylesResources(R.raw.choice_style_sheet, R.font.choice_bold, R.font.choice_regular))
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}

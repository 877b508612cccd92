package com.belrafen.choicemobile

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.model.ChoiceError
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * Shared test set-up: the stub server on a free port (the choicemobile.server setting points at
 * it) and a fresh ServiceLocator over Robolectric's application.
 */
object TestEnv {
    /** Starts the stub server and runs ServiceLocator.init; stop the server in @After. */
    fun start(): StubServer {
        val stub = StubServer.start()
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        return stub
    }

    /** As [start], but the server is stopped at once: every request fails to connect. */
    fun startServerDown() {
        start().stop()
    }
}

/** Records what the library reports to its host. */
class TestCallback : ChoiceCmpCallback {
    val errors = mutableListOf<ChoiceError>()
    val tcStrings = mutableListOf<String>()
    val ccpaStrings = mutableListOf<String>()
    override fun onCmpError(error: ChoiceError) { synchronized(errors) { errors.add(error) } }
    override fun onConsentGiven(tcString: String) { tcStrings.add(tcString) }
    override fun onCCPAConsentGiven(consentString: String) { ccpaStrings.add(consentString) }
}

/**
 * Observes until a value arrives (the main looper is idled while waiting for the IO loads);
 * null after [timeoutMs].
 */
fun <T> LiveData<T>.awaitValue(timeoutMs: Long = 5000): T? {
    var result: T? = null
    var done = false
    val observer = Observer<T> { result = it; done = true }
    observeForever(observer)
    val end = System.currentTimeMillis() + timeoutMs
    while (!done && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (!done) Thread.sleep(10)
    }
    removeObserver(observer)
    return result
}

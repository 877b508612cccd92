/*
 * Loads one vendor's storage disclosures off the main thread and lists them. The URL, title and
 * error text come from arguments set by newInstance. A background thread fetches and parses the
 * file and maps each entry to a DisclosureInfo with GVL purpose names. It then posts the result to
 * the main thread, which either sets an adapter or shows a toast.
 */
package com.belrafen.choicemobile.presentation.partnerdetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrafen.choicemobile.databinding.DialogPartnersDisclosuresBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.components.DisclosureAdapter
import com.belrafen.choicemobile.presentation.components.DisclosureInfo
import com.google.gson.Gson
import kotlin.concurrent.thread

/**
 * A vendor's device storage disclosures, read from its deviceStorageDisclosureUrl (the IAB JSON
 * format) on a background thread. A file that fails to load or parse shows the error text.
 */
class PartnersDisclosuresFragment : BaseFragment() {

    companion object {
        val TAG: String = PartnersDisclosuresFragment::class.java.name
        private const val NAME = "name"
        private const val URL = "url"
        private const val ERROR_TEXT = "error_text"

        /**
         * The three keys must match those read in onViewCreated, where a missing value becomes an
         * empty string.
         */
        fun newInstance(name: String, url: String, errorText: String) = PartnersDisclosuresFragment().apply {
            arguments = Bundle().apply {
                putString(NAME, name)
                putString(URL, url)
                putString(ERROR_TEXT, errorText)
            }
        }
    }

    private lateinit var binding: DialogPartnersDisclosuresBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPartnersDisclosuresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        toolbarSearch?.visibility = View.GONE
        binding.toolbarContainer.toolbarTitle.text = args.getString(NAME)
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }
        binding.rvDisclosures.layoutManager = LinearLayoutManager(context)
        styles?.globalBackgroundColor?.let { binding.root.setBackgroundColor(it) }
        loadDisclosures(args.getString(URL).orEmpty(), args.getString(ERROR_TEXT).orEmpty())
    }

    private fun loadDisclosures(url: String, errorText: String) {
        // The purposes map is read on the main thread before the thread starts, so the worker uses
        // this snapshot. Without a GVL, every purpose id shows as a number.
        val purposes = ServiceLocator.tcModel.gvl?.purposes ?: emptyMap()
        thread {
            val disclosures = try {
                // Any failure becomes null and leads to the error toast: the request, Gson
                // parsing, or an absent disclosures list, which makes the non-null assertion
                // throw. Purpose ids are named from the GVL, so ids [1, 99] with only 1 known give
                // the name of 1 followed by ", 99". A missing maxAgeSeconds shows as empty.
                Gson().fromJson(ServiceLocator.requestApi.get(url), DisclosureFile::class.java)
                    .disclosures!!.map { entry ->
                        DisclosureInfo(
                            name = entry.identifier.orEmpty(),
                            type = entry.type.orEmpty(),
                            maxAge = entry.maxAgeSeconds?.toString().orEmpty(),
                            domain = entry.domain.orEmpty(),
                            purposes = entry.purposes.orEmpty()
                                .joinToString(", ") { purposes[it.toString()]?.name ?: it.toString() }
                        )
                    }
            } catch (e: Exception) {
                null
            }
            // Views may only be touched on the main thread, so the result is posted to the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                // The fragment may have been removed while the request ran. Then requireContext
                // would throw and binding would belong to a discarded view, so the result is
                // dropped.
                if (!isAdded) return@post
                if (disclosures != null) {
                    binding.rvDisclosures.adapter = DisclosureAdapter(disclosures)
                } else {
                    Toast.makeText(requireContext(), errorText, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Gson fills these classes by field name, so the names must match the JSON keys. Every field
     * is nullable because any key may be missing.
     */
    private class DisclosureFile(val disclosures: List<DisclosureEntry>?)

    private class DisclosureEntry(
        val identifier: String?,
        val type: String?,
        val maxAgeSeconds: Long?,
        val domain: String?,
        val purposes: List<Int>?
    )
}

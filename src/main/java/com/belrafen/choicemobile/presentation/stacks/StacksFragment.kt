/*
 * Shows the purposes and special features of one stack, whose id comes from the fragment
 * arguments, as toggles. A fragment-scoped StacksViewModel supplies the texts, the stack name and
 * the switch items, and writes consents. A single toggle goes through updateConsents and only
 * signals the options screen. Accept all and reject all also rebuild every row from the model. The
 * options screen is signalled by setting refreshScreen to true on the OptionsViewModel held in the
 * activity's ViewModelStore.
 */
package com.belrafen.choicemobile.presentation.stacks

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrafen.choicemobile.databinding.DialogStacksBinding
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchAdapter
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.options.OptionsViewModel
import com.belrafen.choicemobile.presentation.options.OptionsViewModelFactory

/**
 * One stack's purposes and special features as toggles, with accept all / reject all. Every change
 * is written to the TCModel and tells the options screen to refresh its stack rows.
 */
class StacksFragment : BaseFragment(), SwitchAdapter.OnSwitchAdapterListener {

    companion object {
        val TAG: String = StacksFragment::class.java.name
        private const val STACK_ID = "stackId"

        /**
         * This is how the stack id is passed in. stackId reads it with requireArguments, which
         * throws if the fragment was created without arguments.
         */
        fun newInstance(stackId: Int) = StacksFragment().apply {
            arguments = Bundle().apply { putInt(STACK_ID, stackId) }
        }
    }

    private lateinit var binding: DialogStacksBinding
    private lateinit var viewModel: StacksViewModel
    private lateinit var switchAdapter: SwitchAdapter
    private val stackId get() = requireArguments().getInt(STACK_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before onViewCreated reads texts and items; each
        // fragment instance gets its own view model.
        viewModel = ViewModelProvider(this, StacksViewModelFactory()).get(StacksViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStacksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val texts = viewModel.getStacksScreenTexts()
        binding.toolbarContainer.toolbarTitle.text = texts.title
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }
        binding.tvStackName.text = viewModel.getStackName(stackId)
        binding.btnAgreeToAll.text = texts.acceptAll
        binding.btnDisagreeToAll.text = texts.rejectAll
        // After a bulk change the adapter is given fresh items from the model, so every toggle
        // shows the new state.
        binding.btnAgreeToAll.setOnClickListener { viewModel.acceptAllConsents(stackId); onStackChanged() }
        binding.btnDisagreeToAll.setOnClickListener { viewModel.rejectAllConsents(stackId); onStackChanged() }

        // Named arguments leave out the body text, accept label and bold font that the partners
        // list passes.
        switchAdapter = SwitchAdapter(
            items = viewModel.getAllSwitchItemsList(stackId),
            listener = this,
            toggleLabelTextColor = styles?.bodyTextColor,
            toggleLabelActiveColor = styles?.toggleActiveColor,
            toggleLabelInactiveColor = styles?.toggleInactiveColor,
            typeface = regularFont
        )
        binding.rvSwitchItemList.layoutManager = LinearLayoutManager(context)
        binding.rvSwitchItemList.adapter = switchAdapter
        setUpStyles()
    }

    private fun setUpStyles() {
        // Every style value is optional; a null leaves the layout's own colour or font in place.
        styles?.globalBackgroundColor?.let { binding.root.setBackgroundColor(it) }
        styles?.bodyTextColor?.let { binding.tvStackName.setTextColor(it) }
        styles?.buttonTextColor?.let {
            binding.btnAgreeToAll.setTextColor(it)
            binding.btnDisagreeToAll.setTextColor(it)
        }
        styles?.buttonBackgroundColor?.let {
            binding.btnAgreeToAll.backgroundTintList = ColorStateList.valueOf(it)
            binding.btnDisagreeToAll.backgroundTintList = ColorStateList.valueOf(it)
        }
        boldFont?.let { binding.tvStackName.typeface = it }
        regularFont?.let {
            binding.btnAgreeToAll.typeface = it
            binding.btnDisagreeToAll.typeface = it
        }
    }

    // Redraws the toggles from the model and lets the options screen (activity-scoped view model)
    // refresh its stack rows.
    private fun onStackChanged() {
        switchAdapter.updateSwitchItems(viewModel.getAllSwitchItemsList(stackId))
        refreshOptions()
    }

    private fun refreshOptions() {
        activity?.let {
            // The activity's store returns the OptionsViewModel already held there, if any, so the
            // options screen sees this flag. The factory is used only when none exists yet.
            ViewModelProvider(it.viewModelStore, OptionsViewModelFactory())
                .get(OptionsViewModel::class.java).refreshScreen.value = true
        }
    }

    override fun onChangeStateNotify(item: SwitchItemData) {
        // Only the touched item changes. The row already shows its new state, so the list is not
        // rebuilt.
        viewModel.updateConsents(item)
        refreshOptions()
    }

    // Purposes and special features of a stack open no detail.
    override fun onItemClick(item: SwitchItemData) = Unit
}

/*
 * Screen for adding or editing an address made of a city, picked on a separate search screen, and
 * a typed street. When the navigation arguments carry an address, it switches the title and button
 * text, prefills both fields and reports analytics as an edit. A chosen city comes back through
 * this back-stack entry's saved state under KEY_CITY into the view model's cityLiveData, which in
 * turn fills the city field. Saving passes the trimmed street to the view model. The view model
 * reports validation through showCityError and showStreetError and success through
 * onAddAddressSuccess.
 */
package com.cyrolor.ui.address.add_address

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentAddAddressBinding
import com.cyrolor.junk.ValidationError
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.getTrimText
import com.cyrolor.util.extractCity
import com.cyrolor.util.getNameLocalized

class AddAddressFragment :
    VMFragment<AddAddressVM, FragmentAddAddressBinding>(FragmentAddAddressBinding::inflate),
    AddAddressVC {

    /**
     * View model functions
     */

    override fun initViewModel(): AddAddressVM {
        return ViewModelProviders.of(this).get(AddAddressVM::class.java)
    }

    override fun provideAnalyticsScreen(): AnalyticsManager.Screen2 {

        // Edit versus add is decided only by whether the arguments carry an address.
        return if (fragmentArgs.editedAddress != null) {
            AnalyticsManager.Screen2.addressEditScreen()
        } else {
            AnalyticsManager.Screen2.addressAddScreen()
        }
    }

    /**
     * Address to prefill; it is set only on first creation and cleared after the first view setup.
     * Because it is cleared, returning from the city search does not reset the city chosen there.
     */
    var editedOutlet: Outlet? = null
    /**
     * Lazily read navigation arguments; a non-null editedAddress means edit mode.
     */
    private val fragmentArgs: AddAddressFragmentArgs by navArgs()

    /**
     * On create
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation, so a recreated fragment neither reloads the prefill nor jumps to
        // the city search again.
        if (savedInstanceState == null) {
            editedOutlet = fragmentArgs.editedAddress

            //Automatic navigate to SearchCityFragment
            navigate(AddAddressFragmentDirections.toSearchCityFragment())
        }
    }

    /**
     * onViewCreated
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fragmentArgs.editedAddress != null) {
            binding.tvTitle.setText(R.string.NewAddress_Edit_title)
            binding.btnAddAddress.setText(R.string.NewAddress_edit)
        }

        editedOutlet?.let {
            // The city goes through the live data so the observer below fills etCity; the street
            // is written straight into its field.
            viewModel.cityLiveData.value = editedOutlet?.extractCity()
            binding.etStreet.setText(it.street)
            editedOutlet = null
        }

        //Back button
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        //City
        binding.etCity.apply {
            // Not focusable, so a tap opens the city search instead of the keyboard.
            isFocusable = false
            setClick {
                navigate(AddAddressFragmentDirections.toSearchCityFragment())
            }
        }

        //Save outlet
        binding.btnAddAddress.setClick {
            if (fragmentArgs.editedAddress != null) {
                AnalyticsManager.trackEditAddress(
                    provideAnalyticsScreen(),
                    provideAnalyticsScreenType(),
                    binding.etCity.text.toString()
                )
            } else {
                AnalyticsManager.trackAddAddress(
                    provideAnalyticsScreen(),
                    provideAnalyticsScreenType(),
                    binding.etCity.text.toString()
                )
            }

            // Validation and saving happen in the view model; results return through the
            // AddAddressVC callbacks registered below.
            viewModel.saveNewAddress(
                street = binding.etStreet.getTrimText()
            )
        }

        viewModel.apply {
            setViewCallback(this@AddAddressFragment)
            this@AddAddressFragment.observe(cityLiveData) {
                // Assumes cityLiveData never holds null; a null value would throw here.
                binding.etCity.setText(it!!.getNameLocalized())
            }
        }

        // Receives the city stored under KEY_CITY in the current back-stack entry's saved state
        // and forwards it to cityLiveData, which updates the field.
        observe(
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<OldCity>(
                KEY_CITY
            )
        ) {
            viewModel.cityLiveData.value = it
        }

        initAnalyticsListenersForFields()
    }

    /**
     * Analytics
     */

    private fun initAnalyticsListenersForFields() {

        // The city counts as valid once a city object is selected, whatever the field text shows.
        setTrackAnalyticsFillInUserFieldEventListener(
            binding.etCity,
            fieldName = "City",
            isValid = {
                (viewModel.cityLiveData.value != null)
            }
        )

        setTrackAnalyticsFillInUserFieldEventListener(
            binding.etStreet,
            fieldName = "Street",
            isValid = {
                binding.etStreet.getTrimText().isNotEmpty()
            }
        )

        setTrackAnalyticsClearUserFieldEventListener(
            binding.tilCity,
            binding.etCity,
            fieldName = "City"

        )

        setTrackAnalyticsClearUserFieldEventListener(
            binding.tilStreet,
            binding.etStreet,
            fieldName = "Street"
        )
    }

    /**
     * Errors
     */

    override fun showCityError(error: ValidationError) {
        // Both error callbacks hide the keyboard and drop focus before applying the result, even
        // for NONE.
        closeKeyboard(binding.etCity.windowToken)
        binding.etCity.clearFocus()


        when (error) {
            ValidationError.NONE -> {
                // NONE clears an earlier error: a null message hides the label and restores the
                // normal styling.
                showErrorForField(binding.tilCity, binding.tvErrorCity, null)
            }

            ValidationError.EMPTY -> {
                showErrorForField(
                    binding.tilCity,
                    binding.tvErrorCity,
                    toStr(R.string.new_address_city_empty)
                )
            }

            ValidationError.VALIDATION -> {
            }
        }
    }

    override fun showStreetError(error: ValidationError) {
        closeKeyboard(binding.etStreet.windowToken)
        binding.etStreet.clearFocus()

        when (error) {

            ValidationError.NONE -> {
                showErrorForField(binding.tilStreet, binding.tvErrorStreet, null)
            }

            ValidationError.EMPTY -> {
                showErrorForField(
                    binding.tilStreet,
                    binding.tvErrorStreet, toStr(R.string.new_address_street_empty)
                )
            }

            ValidationError.VALIDATION -> {
            }
        }
    }

    /**
     * Helper method
     */
    private fun showErrorForField(til: TextInputLayout, errorTitle: TextView, msg: String?) {
        errorTitle.apply {
            text = msg
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when errors appear.
            visibility = if (!msg.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }

        til.apply {
            // The hint color and the background switch on the same empty-message test as the
            // label.
            setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        this@AddAddressFragment.resources,
                        if (msg.isNullOrEmpty()) R.color.steelGrey else R.color.salmonPink100,
                        null
                    )
                )
            )

            background = ResourcesCompat.getDrawable(
                this@AddAddressFragment.resources,
                if (msg.isNullOrEmpty()) R.drawable.edit_text_state else R.drawable.edit_text_error,
                null
            )
        }
    }

    /**
     * Outlet response
     */

    override fun onAddAddressSuccess() {
        // Returns to checkoutFragment and keeps it (inclusive false), popping every destination
        // above it, including this screen.
        findNavController().popBackStack(R.id.checkoutFragment, false)
    }

    companion object {
        /**
         * Saved-state key under which the chosen city is read back from the navigation back stack.
         */
        const val KEY_CITY = "city"
    }
}

/*
 * Shows the user's saved cards and lets them add or remove one. The fragment registers itself with
 * the view model as its CardsVC callback, then observes the card list, the empty state and the
 * loading flags. When the view model calls addNewCardToVelvetec, the SDK's save-card screen opens
 * and its result arrives in onActivityResult under REQUEST_ADD_NEW_CARD. When it calls
 * addNewCardToEasyPay, a web page opens through resultContent and its result is read from code
 * 412. A successful result from either flow ends in viewModel.notifyCardAddedSuccessfully.
 */
package com.cyrolor.ui.profile.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMActivity
import com.cyrolor.base.VMFragment
import com.cyrolor.data.model.Card
import com.cyrolor.databinding.FragmentCardsBinding
import com.cyrolor.extensions.Utils
import com.cyrolor.io.common.webapi.NEW_CARD_PAYEE_ID
import com.cyrolor.ui.checkout.activity.WebActivity
import com.cyrolor.ui.checkout.activity.result.handler.PaymentResult
import com.cyrolor.ui.profile.cards.adapter.CardsAdapter
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.collect
import com.cyrolor.util.connectToLifecycle
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.setShimmerEnable
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.style.AppStyle
import com.velvetec.ecomsdk.data.style.BlockTitleTextStyle
import com.velvetec.ecomsdk.data.style.ButtonStyle
import com.velvetec.ecomsdk.ui.savecard.PreauthCardContract
import ic.android.storage.res.getResColorArgb
import kotlinx.coroutines.launch

/**
 * viewModel, binding, renderMessage, navigate and closeScreen are inherited rather than declared
 * here.
 */
class CardsFragment :
    VMFragment<CardsVM, FragmentCardsBinding>(FragmentCardsBinding::inflate),
    CardsVC {

    /**
     * Assigned in onViewCreated. The lambda in addNewCardToEasyPay launches it, so that flow
     * depends on the view having been created first.
     */
    private lateinit var resultContent : ActivityResultLauncher<Intent>

    /**
     * Lazy, so it is built once per fragment instance. A tap only hands the card's position to the
     * view model.
     */
    private val cardAdapter by lazy {
        CardsAdapter(
            onCardClickListener = {
                viewModel.setCardToDelete(it)
            }
        )
    }

    /**
     * Only builds the intent in addNewCardToVelvetec. The result is handled by onActivityResult,
     * not by this contract.
     */
    private val preauthCardContract = PreauthCardContract()

    override fun initViewModel() = CardsVM()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the adapter are attached before observeState starts collecting, so the
        // first list has a RecyclerView to land in.
        setupListeners()
        setupCardsAdapter()
        observeState()

        // Any result code other than 412 is dropped without feedback.
        resultContent =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) {
                result: ActivityResult ->

                // Result code 412 carries the payment result extra
                if (result.resultCode == 412)
                {
                    val paymentResult = result.data?.getSerializableExtra("PAYMENT_RESULT")

                    // SUCCESS lets the view model refresh. FAILED and a missing extra both show
                    // the same warning toast, and any other value does nothing.
                    if (paymentResult == PaymentResult.SUCCESS) viewModel.notifyCardAddedSuccessfully()
                    else if (paymentResult == PaymentResult.FAILED) renderMessage(getString(R.string.Cards_Add_card_error), MessageStyle.TOAST_WARNING)
                    else if (paymentResult == null) renderMessage(getString(R.string.Cards_Add_card_error), MessageStyle.TOAST_WARNING)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after either add-card activity closes.
        viewModel.notifyResume()
    }

    private fun observeState() {

        // Set before any collection starts, so callbacks from the view model reach this fragment.
        viewModel.setViewCallback(this)

        // Tied to the view's lifecycle, so collection stops when the view is destroyed. Each
        // emitted list replaces the adapter contents.
        viewLifecycleOwner.lifecycleScope.launch {
            collect(viewModel.cardsList) {
                cardAdapter.submitList(it)
            }
        }

        observe(viewModel.emptyStateLiveData) {
            renderEmptyState(it)
        }

        observe(viewModel.progressLiveData) {
            binding.rvCards.setShimmerEnable(it)
        }

        observe(viewModel.fullScreenProgressLiveData) {
            setFullScreenProgress(it)
        }

        connectToLifecycle(viewModel)
    }

    private fun setupCardsAdapter() {
        binding.rvCards.addAdapter(cardAdapter).addDividerDecoration()
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        binding.btnAddNewCard.setClick {
            addNewCard()
        }

        binding.addNewCardTextView.setOnClickListener {
            addNewCard()
        }
    }

    /**
     * Only logs the tap and asks the view model to proceed. The card is added later, when the view
     * model calls one of the addNewCardTo callbacks.
     */
    private fun addNewCard() {
        AnalyticsManager.trackTapHelp(provideAnalyticsScreen(), provideAnalyticsScreenType(), "Add Card")

        viewModel.addNewCard()
    }

    /**
     * The add button shows only when there are no cards. With cards present, addNewCardTextView is
     * the entry point.
     */
    private fun renderEmptyState(isEmpty: Boolean) {
        binding.cardsLinearLayout.isVisible = !isEmpty
        binding.llNoCards.isVisible = isEmpty
        binding.btnAddNewCard.isVisible = isEmpty
    }

    /**
     * Styles the SDK before building the intent: 20 dp button corners, clear blue buttons and a
     * white toolbar. The order id becomes billNumber, the payee is always NEW_CARD_PAYEE_ID, and
     * no email is sent.
     */
    override fun addNewCardToVelvetec(orderId: String) {
        val billId = NEW_CARD_PAYEE_ID
        val ps = Utils()

        val appStyle = AppStyle()

        val buttonStyle = ButtonStyle()
        buttonStyle.setCornerRadius(ps.dp(20))
        buttonStyle.setBackgroundColor(getResColorArgb(R.color.clearBlue))
        appStyle.buttonStyle = buttonStyle

        val blockTitleTextStyle = BlockTitleTextStyle()
        appStyle.blockTitleTextStyle = blockTitleTextStyle

        appStyle.toolbarColor = getResColorArgb(R.color.white)

        VelvetecSDK.setAppStyle(appStyle)

        val params = SaveCardParams(
                payeeId = billId,
                email = null,
                billNumber = orderId
        )
        val intent = preauthCardContract.createIntent(requireActivity(), params)

        // REQUEST_ADD_NEW_CARD lets onActivityResult tell this result apart from others.
        startActivityForResult(intent, REQUEST_ADD_NEW_CARD)
    }

    override fun addNewCardToEasyPay()
    {
        // The view model supplies the page URL to this lambda. The page opens in WebActivity with
        // an empty title.
        viewModel.performEasyPayDigitizeCardRequest {
            val intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtra("title", "")
            intent.putExtra("url", it)
            resultContent.launch(intent)
        }
    }

    /**
     * This handles only the Velvetec request. Cancel or a result without data is ignored silently,
     * unlike the web flow, which shows a warning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_ADD_NEW_CARD && resultCode == Activity.RESULT_OK && data != null) {
                viewModel.notifyCardAddedSuccessfully()
            }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCardToDeleteSelected(card: Card) {
        // Only the card mask travels to the remove-card screen, as its cardNumber argument.
        navigate(CardsFragmentDirections.toRemoveCardFragment(card.cardMask))
    }

    override fun logoutAndGoToAuth() {
      (requireActivity() as? VMActivity<*, *>)?.logoutAndGoToAuth()
    }

    companion object {
        /**
         * Must match the check in onActivityResult.
         */
        private const val REQUEST_ADD_NEW_CARD = 123
    }
}

/*
 * Runs a single-bet slip. The user types a stake, the fragment reformats it through the view model
 * and keeps its numeric value, then shows the total stake and estimated returns. The bet button
 * either opens a confirmation dialog or asks the view model to check the bet first. Outcomes come
 * back through view-model LiveData observed here: messages become dialogs, forced logouts end the
 * screen, and accepted bets lead to a receipt popup. The view model must be assigned before
 * onCreateView, because the binding takes it there. While it is null, every call on it is skipped
 * and prices fall back to "0.00", 0.0 or an empty string.
 */
package watch.horseraces.fragment.betslip

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import util.android.crypt.SecurePreferences
import util.android.util.AndroidUtil

import watch.horseraces.AnalyticsTrackers
import watch.horseraces.R
import watch.horseraces.activities.AccountManagerActivity
import watch.horseraces.adapter.WilliamHillFreebetAdapter
import watch.horseraces.databinding.FragmentBuilderBetBinding
import watch.horseraces.fragment.BaseFragment
import watch.horseraces.model.williamhill.Bet
import watch.horseraces.ui_models.BetBuilderViewModel
import watch.horseraces.util.ATRDialog
import watch.horseraces.util.ATRDialogSimpleListener

class BetBuilderFragment : BaseFragment() {

    /**
     * App state
     */
    var viewModel: BetBuilderViewModel?=null

    /**
     * Last stake text handled by the watcher
     */
    private var current: String = ""
    /**
     * Per-line stake parsed from the formatted field text in priceUpdated. It feeds the total, the
     * estimated returns and placeBet, and stays 0.0 until the first priceUpdated call.
     */
    private var currentlyEnteredPrice: Double = 0.0
    /**
     * @return current stake
     */
    private val betPrice: String
        get() {

            val text = view?.findViewById<EditText>(R.id.stakeEditText)
            val priceString = text?.text?.toString()

            // Text that starts with a digit or ends with a digit is formatted. For example, "5."
            // and ".5" are both formatted, while "." alone or an empty field gives "0.00".
            @Suppress("SENSELESS_COMPARISON")
            if (priceString != null && priceString.isNotEmpty()) {
                return if (priceString.matches("[0-9]+.*".toRegex()) || priceString.matches(".*[0-9]+".toRegex())) {
                    viewModel?.getFormattedPrice(priceString) ?: "0.00"
                } else "0.00"
            }

            return "0.00"
        }

    /**
     * @return total bet price
     */
    private val betPriceDouble: Double
        get() = viewModel?.run {
            // The total depends on the each-way switch: it passes true only when that LiveData
            // holds true, and false when it is null.
            getTotalStakePrice(winEachWaySwitchState?.value == true, currentlyEnteredPrice)
        } ?: 0.0

    /**
     * @return total bet price for UI
     */
    private val betPriceDisplay: String
        get() =
            viewModel?.run {
                // The same total as betPriceDouble, formatted for display, or an empty string when
                // there is no view model.
                getFormattedPrice(betPriceDouble)
            } ?: ""

    /**
     * Receipt popup
     */
    private var window: PopupWindow?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Setting the lifecycle owner lets LiveData expressions in the layout refresh the views
        // while the fragment is active.
        val view=DataBindingUtil.inflate<FragmentBuilderBetBinding>(inflater, R.layout.fragment_builder_bet, container, false).apply {
            lifecycleOwner=this@BetBuilderFragment
            viewModel=this@BetBuilderFragment.viewModel
        }
        return view.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).run {
            // The analytics page name carries the bookie name, which shows as "null" when the view
            // model or its bookie is missing.
            setPage("Betslip: ${viewModel?.bookiesEnum?.getName()}")
        }
    }

    override fun onDetach() {
        // Dismisses the receipt popup and drops its reference before the fragment leaves the
        // activity.
        window?.dismiss()
        window=null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fully transparent colour, so the layout behind shows through.
        view.findViewById<WebView>(R.id.betWebView)?.setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<WebView>(R.id.betWebView)?.webViewClient = object : WebViewClient() {
            // Any URL starting with "http" (https included) is handed to an outside ACTION_VIEW
            // activity, and returning true stops the WebView loading it. Other URLs return false,
            // so the WebView loads them itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                var result = false
                url?.let{
                    if (it.startsWith("http")) {
                        result = true
                        view.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                return result
            }
        }
        // All three support logos open their site in a browser through AndroidUtil, but only while
        // the fragment is attached to an activity.
        view.findViewById<ImageView>(R.id.gaLogoImageView)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.also {
                    AndroidUtil.openBrowser(it, "https://gambleaware.co.uk/")
                }
            }
        })
        view.findViewById<ImageView>(R.id.gameCareLogoImageView)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.also {
                    AndroidUtil.openBrowser(it, "https://gamcare.co.uk/")
                }
            }
        })
        view.findViewById<ImageView>(R.id.gamblingTherapyLogoImageView)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.also {
                    AndroidUtil.openBrowser(it, "https://www.gamblingtherapy.org/")
                }
            }
        })

        // The observers use the fragment as lifecycle owner, so they are removed when it is
        // destroyed.
        setObservers()

        view.findViewById<Button>(R.id.betButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Check if amount is valid
                if (betPriceDouble==0.0) {
                    showSimpleOkDialog(getString(R.string.enter_stake))
                    return
                }

                // With the price switch on, the confirmation dialog opens at once. Otherwise
                // fetchImplyBet runs and its result arrives as a message; CONFIRM_BALANCE then
                // opens the same dialog.
                if (viewModel?.priceSwitchState?.value==true) {
                    showPlaceBetConfirmDialog()
                } else {
                    viewModel?.fetchImplyBet(context, betPriceDouble)
                }
            }
        })

        view.findViewById<EditText>(R.id.stakeEditText)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val cleanString = s.toString()
                // The guard keeps the re-entrant setText in priceUpdated from recursing without
                // end. Each pass that changes the text runs priceUpdated once more.
                if (cleanString != current) {
                    current = cleanString

                    priceUpdated(cleanString)
                }
            }
        })

        // Runs the formatting once on an empty stake, so the field, total and returns texts start
        // from the view model's formatted zero state.
        priceUpdated("")

        // Fetch balance
        viewModel?.fetchBalance(context)
    }

    private fun priceUpdated(cleanString: String) {
        // Clears input that is non-empty, is not just the decimal separator, and neither starts
        // nor ends with a digit. For example, "abc" is cleared, while a lone separator is kept so
        // the user can go on typing. Clearing fires the watcher, which then calls this with "".
        if (cleanString.isNotEmpty() &&
                cleanString!=viewModel?.separatorDigit?.toString() &&
                (!cleanString.matches("[0-9]+.*".toRegex()) && !cleanString.matches(".*[0-9]+".toRegex()))) {
            view?.findViewById<EditText>(R.id.stakeEditText)?.setText("")
            return
        }

        // selectionStart can be -1 when the field has no selection, so the when below maps
        // negatives to 0.
        val cursorPosition = view?.findViewById<EditText>(R.id.stakeEditText)?.selectionStart?:0

        val formattedString = viewModel?.getFormattedPrice(cleanString) ?: ""

        val sanitizedCursorPosition = when {
            // Keeps the cursor inside the new text. For example, a cursor at 6 on a formatted
            // "12.5" is set to 4.
            cursorPosition > formattedString.length -> formattedString.length
            cursorPosition >= 0 -> cursorPosition
            else -> 0
        }

        // Fires the text watcher again with the formatted text, before the lines below run.
        view?.findViewById<EditText>(R.id.stakeEditText)?.setText(formattedString)
        view?.findViewById<EditText>(R.id.stakeEditText)?.setSelection(sanitizedCursorPosition)

        // Parses the text read back from the field after formatting, not the raw input.
        currentlyEnteredPrice = betPrice.toDouble()

        val priceDisplay = betPriceDisplay
        view?.findViewById<TextView>(R.id.totalStakeTextView)?.text = priceDisplay

        setReturnsText()
    }

   private fun setObservers() {

       /**
        * User message
        */
       viewModel?.message?.observe(this, Observer { message ->
           message?.also {
               displayMessage(it)
           }
       })

       /**
        * Handle auto logout situation
        */
       viewModel?.logout?.observe(this, Observer {
           // Only a true value triggers logout; false or null is ignored.
           if (it==true) { logout() }
       })

       /**
        * Bid accepted
        */
       viewModel?.bidAccepted?.observe(this, Observer {receiptId ->

           // Show bet accepted dialog
           showBidAcceptedDialog(receiptId?:"-")
       })

       /**
        * Handle price switch state
        */
       viewModel?.priceSwitchState?.observe(this, Observer {
           viewModel?.apply {
               // The price switch changes only the visibility of the estimated returns, so the
               // totals are not recomputed here.
               updateEstimatedReturnsVisibility()
           }
       })

       /**
        * Show freebet
        */
       viewModel?.freeBets?.observe(this, Observer { list ->
           list?.also {list ->

               // Setup free bet spinner
               @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
               view?.findViewById<Spinner>(R.id.freeBetSpinner)?.also {spinner ->
                   spinner.adapter = WilliamHillFreebetAdapter(activity, list)
               }
           }
       })

       /**
        * Handle each way switch state
        */
       viewModel?.winEachWaySwitchState?.observe(this, Observer {
           // Each-way changes the total stake as well as visibility, so the total text and the
           // returns are both rebuilt.
           viewModel?.apply {
               updateEstimatedReturnsVisibility()
           }

           val priceDisplay = betPriceDisplay
           view?.findViewById<TextView>(R.id.totalStakeTextView)?.text = priceDisplay
           setReturnsText()
       })
    }


    /**
     * Each message becomes a dialog. The stake-limit messages fill in the minimum and maximum
     * stakes from the view model, CONFIRM_BALANCE opens the place-bet confirmation, and
     * UNABLE_GET_SELECTION shows a toast and closes the activity. Any other value is ignored.
     */
    private fun displayMessage(message: BetBuilderViewModel.Message) {
        when(message) {
            BetBuilderViewModel.Message.UNKNOWN -> {
                showSimpleOkDialog(getString(R.string.unknown_error))
            }
            BetBuilderViewModel.Message.UNABLE_GET_BALANCE -> {
                showSimpleOkDialog(getString(R.string.unable_get_balance))
            }
            BetBuilderViewModel.Message.UNABLE_PLACE_BET -> {
                showSimpleOkDialog(getString(R.string.unable_place_bet))
            }
            BetBuilderViewModel.Message.BET_AMOUNT_TOO_LOW -> {
                showSimpleOkDialog(getString(R.string.betslip_stake_too_low, viewModel?.betMinStake))
            }
            BetBuilderViewModel.Message.BET_AMOUNT_TOO_HIGH -> {
                showSimpleOkDialog(getString(R.string.betslip_stake_too_high, viewModel?.betMaxStake))
            }
            BetBuilderViewModel.Message.BET_AMOUNT_OUT_OF_RANGE -> {
                showSimpleOkDialog(getString(R.string.bet_amount_out_of_range, viewModel?.betMinStake, viewModel?.betMaxStake))
            }
            BetBuilderViewModel.Message.NOT_ENOUGH_FUNDS -> {
                showSimpleOkDialog(getString(R.string.not_enough_funds))
            }
            BetBuilderViewModel.Message.START_PRICE_NOT_AVAILABLE -> {
                showSimpleOkDialog(getString(R.string.start_price_not_available))
            }
            BetBuilderViewModel.Message.PLACE_EW_NOT_AVAILABLE -> {
                showSimpleOkDialog(getString(R.string.place_ew_not_available))
            }
            BetBuilderViewModel.Message.UNABLE_CONFIRM_BET -> {
                showSimpleOkDialog(getString(R.string.unable_to_confirm_bet))
            }
            BetBuilderViewModel.Message.CONFIRM_BALANCE -> {
                showPlaceBetConfirmDialog()
            }
            BetBuilderViewModel.Message.BET_PRICE_CHANGED -> {
                showSimpleOkDialog(getString(R.string.betslip_price_changed))
            }
            BetBuilderViewModel.Message.BET_MARKET_SUSPENDED -> {
                showSimpleOkDialog(getString(R.string.betslip_market_suspended))
            }
            BetBuilderViewModel.Message.RACE_STARTED -> {
                showSimpleOkDialog(getString(R.string.betslip_race_started))
            }
            BetBuilderViewModel.Message.BET_DELAYED -> {
                showSimpleOkDialog(getString(R.string.bet_delayed, viewModel?.betDelayPeriod))
            }
            BetBuilderViewModel.Message.UNABLE_GET_SELECTION -> {

                activity?.also {
                    Toast.makeText(it, R.string.betslip_selection_error, Toast.LENGTH_SHORT).show()
                    it.finish()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Clears the session through the view model with encrypted preferences and opens the account
     * manager with the view model's key when both context and view model exist. It then closes the
     * current activity in every case.
     */
    private fun logout() {

        activity?.also {
            val preferences = SecurePreferences(it, "fixldb.xml", "android_id", true)
            viewModel?.logout(preferences)
        }

        if (context!=null && viewModel !=null) AccountManagerActivity.launchActivity(context!!, viewModel?.accountManagerKey)

        activity?.finish()
    }

    private fun setReturnsText() {

        // Returns are the total stake times the decimal odds, plus the per-line stake. For
        // example, if the total is 10.0, the odds convert to 2.5 and the stake is 10.0, then 10 ×
        // 2.5 + 10 = 35.0. With no view model the result is null and is shown formatted as 0.0.
        val estimatedReturns: Double? = viewModel?.run {

           betPriceDouble *
                    convertOddsDisplayToDouble() + currentlyEnteredPrice
         }

        viewModel?.estimatedReturnsText?.value = viewModel?.getFormattedPrice(estimatedReturns ?: 0.0) ?: ""

        viewModel?.apply {
            // Estimated returns show only when neither the price switch nor the each-way switch
            // holds true.
            estimatedReturnsVisible?.value = priceSwitchState?.value != true && winEachWaySwitchState?.value != true
        }
    }

    /**
     * Show success dialog
     */
    private fun showBidAcceptedDialog(receiptId: String) {

        // The receipt opens only after the user taps OK on this dialog. Nothing shows if the
        // fragment has no activity.
        ATRDialog.newInstance(getString(R.string.bet_accepted), null, null, getString(R.string.ok), R.drawable.logo, true).apply {

            setATRDialogSimpleListener(object : ATRDialogSimpleListener() {
                override fun onDialogPositiveClick() {

                    // Show receipt view
                    showReceiptView(receiptId)
                }
            })
        }.also { dialog ->
            activity?.run {
                supportFragmentManager?.also { dialog.show(it, null) }
            }
        }
    }

    /**
     * Show confirm dialog
     */
    private fun showPlaceBetConfirmDialog() {

        // The OK button reads the free bet selected in the spinner, or null when none is selected.
        // It places the bet with the per-line stake rather than the displayed total.
        ATRDialog.newInstance(getString(R.string.place_bet_confirmation, viewModel?.bookieDisplayName), null,
                getString(R.string.cancel), getString(R.string.ok), R.drawable.logo, true).apply {

            setATRDialogSimpleListener(object : ATRDialogSimpleListener() {
                override fun onDialogPositiveClick() {

                    val freebet = this@BetBuilderFragment.view?.findViewById<Spinner>(R.id.freeBetSpinner)?.selectedItem as Bet.Freebet?
                    viewModel?.placeBet(this@BetBuilderFragment.context, currentlyEnteredPrice, freebet?.id)
                }
            })
        }.also { dialog ->
            activity?.run {
                supportFragmentManager?.also { dialog.show(it, null) }
            }
        }
    }

    /**
     * Show message dialog
     */
    private fun showSimpleOkDialog(msg: String) {

        // Shows nothing when the fragment is detached from its activity.
        activity?.run {
            supportFragmentManager?.also {
                ATRDialog.newInstance(msg, null, null, getString(R.string.ok), R.drawable.logo, true).also { dialog ->
                    dialog.show(it, null)
                }
            }
        }
    }

        /**
         * Show receipt dialog
         */
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        private fun showReceiptView(betReceiptId: String) {

            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.receipt_layout, null, false)
            // The full-screen popup is stored in window, so onDetach can dismiss it.
            window = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).apply {
                setBackgroundDrawable(null)
                isOutsideTouchable = true
                // Any touch on the popup dismisses it, clears the reference and closes the
                // activity. The isShowing check keeps a second touch from repeating this after the
                // first has cleared window.
                view.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {

                        v.performClick()

                        window?.apply {
                            if (isShowing) {
                                dismiss()
                                window = null
                                activity?.finish()
                            }
                        }
                        return true
                    }
                })
            }

            view.findViewById<TextView>(R.id.title).text = viewModel?.horse?.horseName ?: ""

            viewModel?.logoRes?.value?.also {
                // Set imageview
                view.findViewById<ImageView>(R.id.imageView14).setImageResource(it)
            }

            // The marker is visible only when each-way is on; INVISIBLE keeps its space in the
            // layout.
            view.findViewById<View>(R.id.imageView1).visibility = if (viewModel?.winEachWaySwitchState?.value==true) View.VISIBLE else View.INVISIBLE
            view.findViewById<TextView>(R.id.raceName).text = viewModel?.race

            view.findViewById<TextView>(R.id.stake).text = getString(R.string.total_bet_text_view, betPriceDisplay)

            // Handle price
            if (viewModel?.priceSwitchState?.value == true) {
                view.findViewById<TextView>(R.id.odds).text = getString(R.string.odds_text_view, getString(R.string.starting_price_label))
                view.findViewById<TextView>(R.id.winnings).visibility = View.GONE
            } else {
                // Winnings show only when each-way is explicitly false. A null switch value also
                // hides them.
                if (viewModel?.winEachWaySwitchState?.value==false) {
                    view.findViewById<TextView>(R.id.winnings).text =
                        getString(R.string.potential_winnings_text_view, viewModel?.estimatedReturnsText?.value)
                } else {
                    view.findViewById<TextView>(R.id.winnings).visibility = View.GONE
                }
                view.findViewById<TextView>(R.id.odds).text = getString(R.string.odds_text_view, viewModel?.oddsPriceDisplay?.value)
            }

            view.findViewById<TextView>(R.id.receiptNo).text = betReceiptId
            // The popup is anchored to the fragment's root view and centred on screen.
            window?.showAtLocation(this@BetBuilderFragment.view, Gravity.CENTER, 0, 0)
        }
    }

package watch.horseraces.ui_models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.Response

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import util.android.crypt.SecurePreferences

import watch.horseraces.R
import watch.horseraces.helper.Constants
import watch.horseraces.model.BalanceResponse
import watch.horseraces.model.Horse
import watch.horseraces.model.pp_betfair.response.ImplyBetsResponse
import watch.horseraces.model.pp_betfair.response.PlaceBetResponse
import watch.horseraces.model.williamhill.Balance
import watch.horseraces.model.williamhill.Bet
import watch.horseraces.model.williamhill.BetBody
import watch.horseraces.model.williamhill.BetPlacedResponse
import watch.horseraces.model.williamhill.BetslipResponse
import watch.horseraces.model.williamhill.BetslipSelection
import watch.horseraces.model.williamhill.Leg
import watch.horseraces.model.williamhill.Part
import watch.horseraces.util.BookiesEnum
import watch.horseraces.util.PaddyPowerAndBetfairHelper

/**
 * State and calls of BetBuilderFragment, the bet slip of William Hill, Paddy Power and Betfair.
 * The host builds it for one runner, runs fetchSelection, and sets it on the fragment before the
 * view is created: currency, eachWayPlaces and termsUrl are read only when the binding gets it.
 *
 * Paddy Power and Betfair share one API (PaddyPowerAndBetfairHelper builds the bodies): implyBets
 * gives the current price, placeBets places, getAccountFunds gives the balance; the session is
 * the web login's ssoid, sent as X-Authentication. William Hill: a bet slip for the selection
 * (price, stake limits, free bets), bets, and the account balance, with the stored token.
 * An answer of 401, or no stored session, sets logout.
 */
class BetBuilderViewModel(
        val bookiesEnum: BookiesEnum?,
        val horse: Horse?,
        val race: String?,
        /** The bookmaker's id for the runner (the odds feed's bookieId). */
        private val selectionId: String?,
        /** The Paddy Power/Betfair market id (from the feed's betting slip URL); null for William Hill. */
        private val marketId: String?,
        /** The price the racecard showed: fractional ("5/2") or "SP". */
        price: String?) : ViewModel() {

    enum class Message {
        UNKNOWN,
        UNABLE_GET_BALANCE,
        UNABLE_PLACE_BET,
        BET_AMOUNT_TOO_LOW,
        BET_AMOUNT_TOO_HIGH,
        BET_AMOUNT_OUT_OF_RANGE,
        NOT_ENOUGH_FUNDS,
        START_PRICE_NOT_AVAILABLE,
        PLACE_EW_NOT_AVAILABLE,
        UNABLE_CONFIRM_BET,
        CONFIRM_BALANCE,
        BET_PRICE_CHANGED,
        BET_MARKET_SUSPENDED,
        RACE_STARTED,
        BET_DELAYED,
        UNABLE_GET_SELECTION
    }

    // Bound by FragmentBuilderBetBindingImpl
    val horseSilk = MutableLiveData<Bitmap>()
    /** View.VISIBLE, INVISIBLE or GONE: the binding passes it to setVisibility as it is. */
    val balanceVisible = MutableLiveData<Int>(View.GONE)
    val ewPlacesVisible = MutableLiveData<Boolean>(false)
    val oddsPriceDisplay = MutableLiveData<String>()
    val freeBetsSpinnerVisible = MutableLiveData<Boolean>(false)
    val isSPRace = MutableLiveData<Boolean>()
    /** Checked means the starting price. */
    val priceSwitchState = MutableLiveData<Boolean>()
    val raceDetails = MutableLiveData<String>(race)
    val horseName = MutableLiveData<String>(horse?.horseName)
    val balanceText = MutableLiveData<String>()
    val estimatedReturnsVisible = MutableLiveData<Boolean>(true)
    val estimatedReturnsText = MutableLiveData<String>()
    val logoRes = MutableLiveData<Int>(when (bookiesEnum) {
        BookiesEnum.william -> R.drawable.willianhill
        BookiesEnum.paddy_power -> R.drawable.paddypower
        else -> R.drawable.betfair
    })
    val winEachWaySwitchState = MutableLiveData<Boolean>(false)

    /** Symbol shown before the stake. */
    var currency: String = Currency.getInstance("GBP").getSymbol(Locale.UK)
        private set
    /** Each-way terms, filled by fetchSelection when the bookmaker gives them. */
    var eachWayPlaces: String = ""
        private set
    val termsUrl: String = "http://static.simplestream.com.s3.amazonaws.com/atr/mobile/terms/" + when (bookiesEnum) {
        BookiesEnum.william -> "williamhill.html"
        BookiesEnum.paddy_power -> "paddypower.html"
        else -> "betfair.html"
    }

    // Observed by BetBuilderFragment
    val message = MutableLiveData<Message>()
    val logout = MutableLiveData<Boolean>()
    /** The receipt id of a placed bet. */
    val bidAccepted = MutableLiveData<String>()
    val freeBets = MutableLiveData<List<Bet.Freebet>>()

    /** Formatted amounts for the stake messages. */
    var betMinStake: String? = null
        private set
    var betMaxStake: String? = null
        private set
    /** Seconds a delayed William Hill bet waits before it is sent again. */
    var betDelayPeriod: Int? = null
        private set
    /** The key AccountManagerActivity.launchActivity takes, e.g. "PADDY_POWER" (as Coral's "CORAL"). */
    val accountManagerKey: String? = bookiesEnum?.name?.uppercase(Locale.UK)
    /** The stake's decimal separator: getFormattedPrice always uses it, whatever the locale. */
    val separatorDigit: Char? = '.'
    val bookieDisplayName: String? = bookiesEnum?.getName()

    private val gson = Gson()
    private var currencyCode = "GBP"
    private var balance: Double? = null
    /** False when the bookmaker offers no each-way terms for the runner. */
    private var eachWayAvailable = true
    /** William Hill's stake limits per line. */
    private var minStake: BigDecimal? = null
    private var maxStake: BigDecimal? = null

    init {
        val sp = price == null || price.equals("SP", ignoreCase = true) || !price.contains("/")
        oddsPriceDisplay.value = if (sp) "SP" else price
        isSPRace.value = sp
        priceSwitchState.value = sp
        horse?.silkBase64?.also {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            horseSilk.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        updateEstimatedReturnsVisibility()
    }

    /**
     * Loads the bookmaker's current view of the selection (price, each-way terms, William Hill's
     * stake limits and free bets), then runs onLoaded whatever the answer. A failure leaves
     * UNABLE_GET_SELECTION, which closes the slip.
     */
    fun fetchSelection(context: Context?, onLoaded: Runnable) {
        if (context == null) return
        val done = { failed: Boolean ->
            if (failed) message.value = Message.UNABLE_GET_SELECTION
            onLoaded.run()
        }
        if (bookiesEnum == BookiesEnum.william) {
            fetchWilliamHillBetslip(context) { bet ->
                bet?.also { showPrice(priceOf(it)) }
                done(bet == null)
            }
        } else {
            fetchImplyBets(context) { implied ->
                implied?.also { showPrice(it.oddsAsText) }
                implied?.winRunnerOdds?.firstOrNull()?.also { odds ->
                    val fraction = odds.placeFraction
                    eachWayAvailable = odds.eachwayPlaces != null && fraction != null
                    if (eachWayAvailable) {
                        eachWayPlaces = context.getString(R.string.betslip_each_way_terms,
                                "${fraction?.numerator}/${fraction?.denominator}", odds.eachwayPlaces.toString())
                    }
                    ewPlacesVisible.value = eachWayAvailable
                }
                done(implied == null)
            }
        }
    }

    fun fetchBalance(context: Context?) {
        if (context == null) return
        val prefs = preferences(context)
        if (!prefs.containsKey(sessionKey)) {
            logout.value = true
            return
        }
        if (bookiesEnum == BookiesEnum.william) {
            request(context, "GET", WILLIAM_HILL_API + "accounts/me/balance", null) { code, body ->
                val result = parse(body, Balance::class.java)
                if (code == 200 && result != null && !result.isError && result.balance != null) {
                    showBalance(result.balance!!, result.currencyCode)
                } else if (code != 401) {
                    message.value = Message.UNABLE_GET_BALANCE
                }
            }
        } else {
            request(context, "GET", sportsbookApi + "getAccountFunds/", null) { code, body ->
                val result = parse(body, BalanceResponse::class.java)
                if (code == 200 && result?.mainWalletAmount != null) {
                    showBalance(result.mainWalletAmount, result.currencyCode)
                } else if (code != 401) {
                    message.value = Message.UNABLE_GET_BALANCE
                }
            }
        }
    }

    /**
     * The check before confirmation: the price is asked for again, and the stake is held against
     * the stake limits and the balance. CONFIRM_BALANCE means the bet may go to confirmation.
     */
    fun fetchImplyBet(context: Context?, totalStake: Double) {
        if (context == null) return
        if (winEachWaySwitchState.value == true && !eachWayAvailable) {
            message.value = Message.PLACE_EW_NOT_AVAILABLE
            return
        }
        val check = { newPrice: String? ->
            val stakePerLine = BigDecimal(totalStake / if (winEachWaySwitchState.value == true) 2 else 1)
            when {
                newPrice == null -> message.value = Message.UNABLE_CONFIRM_BET
                newPrice != oddsPriceDisplay.value -> {
                    oddsPriceDisplay.value = newPrice
                    message.value = Message.BET_PRICE_CHANGED
                }
                minStake != null && stakePerLine < minStake -> {
                    betMinStake = formatMoney(minStake!!.toDouble())
                    message.value = Message.BET_AMOUNT_TOO_LOW
                }
                maxStake != null && stakePerLine > maxStake -> {
                    betMaxStake = formatMoney(maxStake!!.toDouble())
                    message.value = Message.BET_AMOUNT_TOO_HIGH
                }
                balance != null && totalStake > balance!! -> message.value = Message.NOT_ENOUGH_FUNDS
                else -> message.value = Message.CONFIRM_BALANCE
            }
        }
        if (bookiesEnum == BookiesEnum.william) {
            fetchWilliamHillBetslip(context) { bet -> check(bet?.let { priceOf(it) }) }
        } else {
            fetchImplyBets(context) { implied -> check(implied?.oddsAsText) }
        }
    }

    /**
     * Places the bet. The stake is per line: an each-way bet takes it twice.
     */
    fun placeBet(context: Context?, stakePerLine: Double, freeBetId: String?) {
        if (context == null) return
        if (bookiesEnum == BookiesEnum.william) {
            placeWilliamHillBet(context, stakePerLine, freeBetId, null)
            return
        }
        val body = PaddyPowerAndBetfairHelper.getPlaceBetJsonObj(marketId, selectionId,
                winEachWaySwitchState.value == true, priceSwitchState.value == true, stakePerLine)
        request(context, "POST", sportsbookApi + "placeBets/", body) { code, text ->
            val result = parse(text, PlaceBetResponse::class.java)
            val first = result?.result?.firstOrNull()
            when {
                code == 401 -> return@request
                result == null || code != 200 -> message.value = Message.UNABLE_PLACE_BET
                result.resultCode == PlaceBetResponse.SUCCESS && first != null -> {
                    bidAccepted.value = first.betReceiptId
                    fetchBalance(context)
                }
                result.resultCode == PlaceBetResponse.INSUFFICIENT_FUNDS -> message.value = Message.NOT_ENOUGH_FUNDS
                result.resultCode == PlaceBetResponse.STAKE_BELOW_MINIMUM_ALLOWED -> {
                    betMinStake = first?.betMinStake?.let { formatMoney(it) }
                    message.value = Message.BET_AMOUNT_TOO_LOW
                }
                result.resultCode == PlaceBetResponse.STAKE_ABOVE_MAXIMUM_ALLOWED -> {
                    betMaxStake = first?.betMaxStake?.let { formatMoney(it) }
                    message.value = Message.BET_AMOUNT_TOO_HIGH
                }
                result.resultCode == PlaceBetResponse.BET_PLACEMENT_FAILURE -> message.value = Message.UNABLE_PLACE_BET
                result.oddsAsText != "0/0" && result.oddsAsText != oddsPriceDisplay.value -> {
                    oddsPriceDisplay.value = result.oddsAsText
                    message.value = Message.BET_PRICE_CHANGED
                }
                else -> message.value = Message.UNKNOWN
            }
        }
    }

    /**
     * Forgets the bookmaker session kept on this device.
     */
    fun logout(preferences: SecurePreferences) {
        when (bookiesEnum) {
            BookiesEnum.william -> listOf(Constants.SP_WILLIAM_HILL_KEY, Constants.SP_WH_USER_KEY,
                    Constants.SP_WH_TICKET_KEY, Constants.SP_WH_LOCATION_KEY)
            BookiesEnum.paddy_power -> listOf(Constants.SP_PADDY_POWER_KEY, Constants.SP_PADDY_POWER_USER_KEY)
            else -> listOf(Constants.SP_BETFAIR_KEY, Constants.SP_BETFAIR_USER_KEY)
        }.forEach { preferences.removeValue(it) }
    }

    /**
     * Estimated returns are shown only when neither the starting price switch nor the each-way
     * switch is on.
     */
    fun updateEstimatedReturnsVisibility() {
        estimatedReturnsVisible.value = priceSwitchState.value != true && winEachWaySwitchState.value != true
    }

    fun getTotalStakePrice(eachWay: Boolean, stake: Double): Double = if (eachWay) stake * 2 else stake

    /**
     * The fractional price as profit per unit staked: "5/2" gives 2.5; "SP" gives 0.
     */
    fun convertOddsDisplayToDouble(): Double {
        val parts = oddsPriceDisplay.value?.split("/") ?: return 0.0
        if (parts.size != 2) return 0.0
        val numerator = parts[0].trim().toDoubleOrNull() ?: return 0.0
        val denominator = parts[1].trim().toDoubleOrNull() ?: return 0.0
        return if (denominator == 0.0) 0.0 else numerator / denominator
    }

    /**
     * Cleans typed stake text: digits and one separatorDigit with at most two decimals, so the
     * result always parses with toDouble ("1,5" gives "1.5", "12.345" gives "12.34"). Cleaning
     * its own output changes nothing.
     */
    fun getFormattedPrice(price: String): String {
        val separator = separatorDigit ?: '.'
        val result = StringBuilder()
        var decimals = -1
        for (c in price) {
            if (c in '0'..'9' && decimals < 2) {
                result.append(c)
                if (decimals >= 0) decimals++
            } else if ((c == '.' || c == ',') && decimals < 0) {
                result.append(separator)
                decimals = 0
            }
        }
        return result.toString()
    }

    /**
     * An amount in the account's currency, e.g. "£12.50".
     */
    fun getFormattedPrice(price: Double): String = formatMoney(price)

    private val sessionKey: String
        get() = when (bookiesEnum) {
            BookiesEnum.william -> Constants.SP_WILLIAM_HILL_KEY
            BookiesEnum.paddy_power -> Constants.SP_PADDY_POWER_KEY
            else -> Constants.SP_BETFAIR_KEY
        }

    private val sportsbookApi: String
        get() = if (bookiesEnum == BookiesEnum.paddy_power) PADDY_POWER_API else BETFAIR_API

    private fun preferences(context: Context) = SecurePreferences(context, Constants.SP_PREFERENCE_NAME, "android_id", true)

    private fun formatMoney(amount: Double): String =
            NumberFormat.getCurrencyInstance(Locale.UK).apply {
                currency = Currency.getInstance(currencyCode)
            }.format(amount)

    /** The bookmaker's current price; a slip with no fixed price is a starting price bet. */
    private fun showPrice(price: String) {
        oddsPriceDisplay.value = price
        if (price == "SP") {
            isSPRace.value = true
            priceSwitchState.value = true
            updateEstimatedReturnsVisibility()
        }
    }

    private fun showBalance(amount: Double, code: String?) {
        code?.also {
            currencyCode = it
            currency = Currency.getInstance(it).getSymbol(Locale.UK)
        }
        balance = amount
        balanceText.value = formatMoney(amount)
        balanceVisible.value = View.VISIBLE
    }

    private fun <T> parse(body: String?, type: Class<T>): T? =
            try { gson.fromJson(body, type) } catch (e: Exception) { null }

    /**
     * One call to the bookmaker with the stored session. A 401 sets logout; handle gets the
     * status (0 when nothing came back) and the body.
     */
    private fun request(context: Context, method: String, url: String, body: JsonObject?, handle: (Int, String?) -> Unit) {
        val prefs = preferences(context)
        val session = if (prefs.containsKey(sessionKey)) prefs.getString(sessionKey) else ""
        var builder = Ion.with(context).load(method, url)
                .setHeader("Accept", "application/json")
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
        builder = if (bookiesEnum == BookiesEnum.william) {
            builder.setHeader("Authorization", "Bearer $session")
        } else {
            builder.setHeader("x-application", if (bookiesEnum == BookiesEnum.paddy_power) "YOUR_PADDY_POWER_APP_KEY" else "YOUR_BETFAIR_APP_KEY")
                    .setHeader("X-Authentication", session)
        }
        val future = if (body != null) builder.setJsonObjectBody(body).asString() else builder.asString()
        future.withResponse().setCallback(FutureCallback<Response<String>> { e, response ->
            val code = if (e == null && response != null) response.headers.code() else 0
            if (code == 401) logout.value = true
            handle(code, if (e == null) response?.result else null)
        })
    }

    private fun fetchImplyBets(context: Context, handle: (ImplyBetsResponse?) -> Unit) {
        request(context, "POST", sportsbookApi + "implyBets/",
                PaddyPowerAndBetfairHelper.getImplyBetsJsonBody(marketId, selectionId)) { code, body ->
            val result = parse(body, ImplyBetsResponse::class.java)
            handle(if (code == 200 && result != null && result.oddsAsText != "0/0") result else null)
        }
    }

    /** William Hill's slip for the selection: its price, stake limits and free bets. */
    private fun fetchWilliamHillBetslip(context: Context, handle: (Bet?) -> Unit) {
        val selection = BetslipSelection().apply {
            legs.add(Leg().apply {
                sort = "--"
                type = "W"
                parts.add(Part().apply { selectionId = this@BetBuilderViewModel.selectionId })
            })
        }
        request(context, "POST", WILLIAM_HILL_API + "betslips", gson.toJsonTree(selection).asJsonObject) { code, body ->
            val bet = if (code == 200) parse(body, BetslipResponse::class.java)?.betslips?.firstOrNull() else null
            bet?.also {
                minStake = it.minStake?.toBigDecimalOrNull()
                maxStake = it.maxStake?.toBigDecimalOrNull()
                val freebets = it.freeBets.orEmpty()
                freeBetsSpinnerVisible.value = freebets.isNotEmpty()
                if (freebets.isNotEmpty() && freeBets.value == null) freeBets.value = freebets
            }
            handle(bet)
        }
    }

    /** The slip's price as a fraction, or "SP" when it has none. */
    private fun priceOf(bet: Bet): String = if (bet.betMultiplier == null) "SP" else bet.oddsFraction

    /**
     * A bet William Hill delays is sent again with its delayedBetId once the delay is over.
     */
    private fun placeWilliamHillBet(context: Context, stakePerLine: Double, freeBetId: String?, delayedBetId: String?) {
        val sp = priceSwitchState.value == true
        val fraction = oddsPriceDisplay.value?.split("/")
        val body = BetBody(if (winEachWaySwitchState.value == true) "EW" else "WIN",
                String.format(Locale.UK, "%.2f", stakePerLine), selectionId, if (sp) "S" else "L",
                if (sp) null else fraction?.getOrNull(0)?.toIntOrNull(),
                if (sp) null else fraction?.getOrNull(1)?.toIntOrNull(), freeBetId, delayedBetId)
        request(context, "POST", WILLIAM_HILL_API + "bets", gson.toJsonTree(body).asJsonObject) { code, text ->
            val result = parse(text, BetPlacedResponse::class.java)
            val placed = result?.placedBets?.firstOrNull()
            val solution = result?.firstError?.solution
            when {
                code == 401 -> return@request
                result == null || (code != 200 && !result.isError) -> message.value = Message.UNABLE_PLACE_BET
                result.isError && solution?.minStake != null && solution.maxStake != null -> {
                    betMinStake = solution.minStake?.toDoubleOrNull()?.let { formatMoney(it) }
                    betMaxStake = solution.maxStake?.toDoubleOrNull()?.let { formatMoney(it) }
                    message.value = Message.BET_AMOUNT_OUT_OF_RANGE
                }
                result.isError && solution?.priceNum != null && solution.priceDen != null -> {
                    oddsPriceDisplay.value = "${solution.priceNum}/${solution.priceDen}"
                    message.value = Message.BET_PRICE_CHANGED
                }
                result.isError || placed == null -> message.value = Message.UNABLE_PLACE_BET
                placed.delayedBetId != null && (placed.delayPeriodSeconds ?: 0) > 0 -> {
                    betDelayPeriod = placed.delayPeriodSeconds
                    message.value = Message.BET_DELAYED
                    Handler(Looper.getMainLooper()).postDelayed({
                        placeWilliamHillBet(context, stakePerLine, freeBetId, placed.delayedBetId)
                    }, (placed.delayPeriodSeconds ?: 0) * 1000L)
                }
                else -> {
                    bidAccepted.value = placed.receipt
                    fetchBalance(context)
                }
            }
        }
    }

    companion object {
        private const val BETFAIR_API = "https://sportsbook-api.betfair.com/betting/rest/v1.1/"
        private const val PADDY_POWER_API = "https://sportsbook-api.paddypower.com/betting/rest/v1.1/"
        private const val WILLIAM_HILL_API = "https://api.williamhill.com/v1/"
    }
}

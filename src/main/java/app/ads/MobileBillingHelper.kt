/*
 * Sells one in-app product, "ads_fb_app", and stores in SharedPreferences which purchases are
 * owned so callers can decide whether to show ads. Construction runs initMobileBillingHelper,
 * which creates the client with this helper as its purchase listener and starts the connection.
 * When setup reports code 0, it queries product details into MobileListPurchases and then restores
 * owned purchases into "BillingPrefs". buyMobileAdPlan launches a purchase for the first cached
 * detail, and results come back through onPurchasesUpdated, which acknowledges unacknowledged
 * purchases. buyMobileAdPlan only works after the details query has filled the list, and only when
 * the Context is an Activity.
 */
package app.ads

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import g.b.a.a.a
import g.b.a.a.a0
import g.b.a.a.b
import g.b.a.a.c_2
import g.b.a.a.d0
import g.b.a.a.d_2
import g.b.a.a.e0
import g.b.a.a.e_2
import g.b.a.a.f_2
import g.b.a.a.g_2
import g.b.a.a.h_2
import g.b.a.a.i_2
import g.b.a.a.j_2
import g.b.a.a.k_2
import g.b.a.a.m
import g.b.a.a.q
import g.b.a.a.r
import g.b.a.a.t
import g.b.a.a.u
import g.b.a.a.v
import g.b.a.a.w
import g.b.a.a.z

import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

/**
 * The helper passes itself as the third argument to d_2, and receives purchase results through its
 * onPurchasesUpdated override from h_2. userContext must be an Activity for buyMobileAdPlan, which
 * casts it and would throw ClassCastException otherwise.
 */
class MobileBillingHelper(private val userContext: Context) : h_2 {
    /**
     * Assigned once in initMobileBillingHelper during init. Every method casts it to d_2 before
     * use.
     */
    private lateinit var MobileBillingClient: c_2
    /**
     * Assigned before the client exists, so the setup callbacks can write to it. It is written by
     * callMobilePurchasedProducts and read by shouldMobileAnyAd.
     */
    private lateinit var mobileBillingPreferencesPreferences: SharedPreferences
    private val TAG = "BillingHelper:"
    /**
     * Filled only by the details callback in callMobileAppProducts, which appends. No method here
     * clears it, so a second successful setup adds the same details again. buyMobileAdPlan reads
     * only index 0.
     */
    private val MobileListPurchases = ArrayList<SkuDetails>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The fields above are
     * therefore ready here, but listenerMobile is not yet assigned while this block runs.
     */
    init {
        initMobileBillingHelper()
    }

    /**
     * Adapts onAcknowledgeResult to the b callback type. It is handed to z and a0 when
     * acknowledging, and it only logs the result code.
     */
    private val listenerMobile: b = b { result -> onAcknowledgeResult(this, result) }

    /**
     * Wraps each requested id in t and submits an m task with a 30000 ms timeout and w(listener)
     * as the third argument. The listener appends every returned detail to MobileListPurchases. A
     * null list only produces a log line, so a failed query leaves the list as it was.
     */
    private fun callMobileAppProducts() {
        val productsList = ArrayList<String>()
        productsList.add("ads_fb_app")
        val skuList: MutableList<String> = ArrayList(productsList)
        val skuDetailsResponseListener: i_2 = object : i_2 {
            override fun onSkuDetailsResponse(billingResult: g_2, skuDetailsList: List<SkuDetails>?) {
                Log.i(TAG, "onSkuDetailsResponse " + billingResult.a)
                if (skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        MobileListPurchases.add(skuDetails)
                        Log.i(TAG, skuDetails.toString())
                    }
                } else {
                    Log.i(TAG, "No skus found from query")
                }
            }
        }
        val client = MobileBillingClient
        val billingClient = client as d_2

        // When a() is false, no query is made. The listener gets r.l with a null list, so only "No
        // skus found from query" is logged.
        if (!billingClient.a()) {
            skuDetailsResponseListener.onSkuDetailsResponse(r.l, null)
        } else if (TextUtils.isEmpty("inapp")) {
            g.g.b.b.e.e.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.")
            skuDetailsResponseListener.onSkuDetailsResponse(r.f, null)
        } else {
            val newSkuList = ArrayList<t>()
            for (sku in skuList) {
                // An empty id throws IllegalArgumentException before anything is submitted.
                if (TextUtils.isEmpty(sku)) {
                    throw IllegalArgumentException("SKU must be set.")
                } else {
                    newSkuList.add(t(sku))
                }
            }
            val callable = m(billingClient, "inapp", newSkuList, skuDetailsResponseListener)
            // A null future means the task was not scheduled. The listener then gets
            // billingClient.b() with a null list.
            val future = billingClient.d(callable, 30000L, w(skuDetailsResponseListener))
            if (future == null) {
                val billingResult = billingClient.b()
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, null)
            }
        }
    }

    /**
     * Maps the JSON "purchaseState" to a local case: 4 gives case 2, which does nothing. Any other
     * value, including a missing key (defaulting to 1), gives case 1. For example, purchaseState 0
     * leads to case 1, and the purchase is acknowledged only if "acknowledged" is present and
     * false. A missing "acknowledged" defaults to true, so no acknowledgement is sent.
     */
    private fun inMobilePurchaseCall(purchase: Purchase) {
        val purchaseState: Int = if (purchase.c.optInt("purchaseState", 1) != 4) {
            1
        } else {
            2
        }
        when (purchaseState) {
            1 -> {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    Log.d(TAG, "Acknowledging: " + purchase.a())
                    val json = purchase.c

                    // Prefers "token" and falls back to "purchaseToken". optString returns ""
                    // rather than null for a missing key, so a token absent from both keys reaches
                    // the empty-token check below as "".
                    val purchaseToken = json.optString("token", json.optString("purchaseToken"))

                    if (purchaseToken == null) throw IllegalArgumentException("Purchase token must be set")

                    // The builder carries only the token, in its field a. It is passed to z as the
                    // acknowledgement parameters.
                    val builder = a()
                    builder.a = purchaseToken
                    val acknowledgePurchaseParams = builder
                    val billingClient = MobileBillingClient
                    val listener = listenerMobile

                    val client: c_2 = billingClient
                    val billingClient2 = client as d_2

                    // The checks run in order: a() false gives r.l, an empty token gives r.i, and
                    // l false gives r.b. Otherwise a z task is submitted with a 30 s timeout and
                    // a0(listener). Each direct failure is passed to onAcknowledgeResult, which
                    // only logs the code.
                    if (!billingClient2.a()) {
                        val result = r.l
                        onAcknowledgeResult(this, result)
                    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                        g.g.b.b.e.e.a.b("BillingClient", "Please provide a valid purchase token.")
                        val result = r.i
                        onAcknowledgeResult(this, result)
                    } else if (!billingClient2.l) {
                        val result = r.b
                        onAcknowledgeResult(this, result)
                    } else {
                        val future = billingClient2.d(z(billingClient2, acknowledgePurchaseParams, listener), 30000L, a0(listener))
                        if (future == null) {
                            val result = billingClient2.b()
                            onAcknowledgeResult(this, result)
                        }
                    }
                }
            }
            2 -> {}
        }
    }

    /**
     * Preferences are opened before the client is built. Connection start is handled by the inline
     * branches below.
     */
    private fun initMobileBillingHelper() {
        mobileBillingPreferencesPreferences =
            userContext.getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE)
        if (userContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        } else {
            MobileBillingClient = d_2(
                null,
                userContext, this
            )
        }
        val billingClient = MobileBillingClient
        // The setup listener acts only on code 0, running the product query first and the purchase
        // restore second. A disconnect is only logged, and nothing here reconnects.
        val listener: e_2 = object : e_2 {
            override fun onBillingSetupFinished(billingResult: g_2) {
                if (billingResult.a == 0) {
                    Log.d(TAG, "Downloader Billing is successfully Connected")
                    callMobileAppProducts()
                    callMobilePurchasedProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Downloader Billing is  Disconnected")
            }
        }

        val client: c_2 = billingClient
        val billingClient1 = client as d_2

        // The a() check and the a_4 states decide whether to bind. If a() is true, the listener
        // gets r.k at once. If a_4 is 1, it gets r.d, and if a_4 is 3, it gets r.l. Any other
        // state starts a new bind.
        if (billingClient1.a()) {
            g.g.b.b.e.e.a.a("BillingClient", "Service connection is valid. No need to re-initialize.")
            val billingResult = r.k
            listener.onBillingSetupFinished(billingResult)
        } else if (billingClient1.a_4 == 1) {
            g.g.b.b.e.e.a.b("BillingClient", "Client is already in the process of connecting to billing service.")
            val billingResult = r.d
            listener.onBillingSetupFinished(billingResult)
        } else if (billingClient1.a_4 == 3) {
            g.g.b.b.e.e.a.b("BillingClient", "Client was already closed and can\'t be reused. Please create another instance.")
            val billingResult = r.l
            listener.onBillingSetupFinished(billingResult)
        } else {
            // a_4 is set to 1 before binding, so a re-entrant call during the bind takes the a_4
            // == 1 branch instead of binding twice.
            billingClient1.a_4 = 1
            val receiverHolder: v = billingClient1.d
            val billingResultListener: u = receiverHolder.b
            val context: Context = receiverHolder.a
            val intentFilter: IntentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")

            // The flag b ensures the receiver for the PURCHASES_UPDATED action is registered only
            // once, even across repeated setups.
            if (!billingResultListener.b) {
                context.registerReceiver(billingResultListener.c.b, intentFilter)
                billingResultListener.b = true
            }
            g.g.b.b.e.e.a.a("BillingClient", "Starting in-app billing setup.")
            // q(client, listener) is stored in g_4 and used below as the ServiceConnection passed
            // to bindService.
            billingClient1.g_4 = q(billingClient1, listener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            // The bind intent is limited to the "com.android.vending" package, and only the first
            // resolved service is tried. That service must come from that exact package and have a
            // non-null class name.
            val list = billingClient1.e.packageManager.queryIntentServices(intent, 0)
            if (list != null && !list.isEmpty()) {
                val resolveinfo = list[0]
                val serviceInfo = resolveinfo.serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name

                    if ("com.android.vending" == packageName && name != null) {
                        val componentname = ComponentName(packageName, name)
                        val intent1 = Intent(intent)
                        intent1.component = componentname
                        intent1.putExtra("playBillingLibraryVersion", billingClient1.b)
                        // Flag 1 is Context.BIND_AUTO_CREATE. On a successful bind the method
                        // returns without calling the listener, leaving a_4 at 1.
                        if (billingClient1.e.bindService(intent1, billingClient1.g_4, 1)) {
                            g.g.b.b.e.e.a.a("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        g.g.b.b.e.e.a.b("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        g.g.b.b.e.e.a.b("BillingClient", "The device doesn\'t have valid Play Store.")
                    }
                }
            }
            // This point is reached when no service resolves, serviceInfo is null, the package or
            // name check fails, or bindService returns false. a_4 is reset to 0 so a later call
            // can try again, and r.c is reported.
            billingClient1.a_4 = 0
            g.g.b.b.e.e.a.a("BillingClient", "Billing service unavailable on device.")
            val billingResult = r.c
            listener.onBillingSetupFinished(billingResult)
        }
    }

    /**
     * Does nothing but show a toast when no details have arrived yet. Otherwise it builds f_2 for
     * the first cached detail and runs the launch steps inside a labelled run. Each failure there
     * assigns billingResult, reports it through d.b.a_4.onPurchasesUpdated with a null list, and
     * returns to the final log line.
     */
    fun buyMobileAdPlan() {
        Log.d(TAG, "Purchasing Ads")

        if (MobileListPurchases.size > 0) {
            val skuDetailsList = MobileListPurchases[0]
            val skuDetailsParams = f_2()
            val skusList = ArrayList<SkuDetails>()
            skusList.add(skuDetailsList)

            if (skusList.isEmpty()) {
                throw IllegalArgumentException("SkuDetails must be provided.")
            }
            for (i in 0 until skusList.size) {
                val sku: SkuDetails? = skusList[i]
                if (sku == null) {
                    throw IllegalArgumentException("SKU cannot be null.")
                }
            }
            // These checks apply only to lists of more than one detail. A pair in which either
            // type is "play_pass_subs" is exempt from both the type-match and package-match
            // checks. For example, "inapp" with "subs" throws, but "inapp" with "play_pass_subs"
            // passes.
            if (skusList.size > 1) {
                val firstSku = skusList[0]
                val originalSkuType = firstSku.b()
                for (i in 0 until skusList.size) {
                    val sku = skusList[i]
                    if (originalSkuType != "play_pass_subs" && sku.b() != "play_pass_subs" && originalSkuType != sku.b()) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }

                val originalSkuPackageName = firstSku.c()
                for (i in 0 until skusList.size) {
                    val sku = skusList[i]
                    if (originalSkuType != "play_pass_subs" && sku.b() != "play_pass_subs" && originalSkuPackageName != sku.c()) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }

            // a becomes true whenever the first detail's c() is non-empty, and the launch step
            // below counts it as an extra parameter. The other fields are reset so that there is
            // no account, profile, old SKU, old token, proration mode or "vr" flag.
            skuDetailsParams.a = !skusList[0].c().isEmpty()
            skuDetailsParams.b = null
            skuDetailsParams.e = null
            skuDetailsParams.c = null
            skuDetailsParams.d = null
            skuDetailsParams.f = 0
            skuDetailsParams.g = skusList
            skuDetailsParams.h = false

            val billingClient1 = MobileBillingClient
            val activity = userContext as Activity
            val params = skuDetailsParams
            val billingClient2 = billingClient1 as d_2
            // Every path through the labelled run assigns billingResult before the log after it,
            // including each catch.
            lateinit var billingResult: g_2

            run launchFlow@{
                // Capability checks run in this order: a(), subscription support h, old-SKU
                // support i, extra-parameter support k, and multi-item support p. Each check fails
                // with its own r code.
                if (!billingClient2.a()) {
                    billingResult = r.l
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                val skus = ArrayList<SkuDetails>()
                skus.addAll(params.g)
                val firstSku = skus[0]
                val skuType = firstSku.b()

                if (skuType == "subs" && !billingClient2.h) {
                    g.g.b.b.e.e.a.b("BillingClient", "Current client doesn\'t support subscriptions.")
                    billingResult = r.n
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                val oldSku = params.c
                if (oldSku != null && !billingClient2.i) {
                    g.g.b.b.e.e.a.b("BillingClient", "Current client doesn\'t support subscriptions update.")
                    billingResult = r.o
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                // Example: a non-empty package name from c() sets params.a, so hasExtraParams is
                // true, and a client whose k is false fails here with r.g.
                val hasExtraParams = params.h || params.b != null || params.e != null || params.f != 0 || params.a
                if (hasExtraParams && !billingClient2.k) {
                    g.g.b.b.e.e.a.b("BillingClient", "Current client doesn\'t support extra params for buy intent.")
                    billingResult = r.g
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                if (skus.size > 1 && !billingClient2.p) {
                    g.g.b.b.e.e.a.b("BillingClient", "Current client doesn\'t support multi-item purchases.")
                    billingResult = r.p
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                // Joins each detail's toString with ", ", so two details give "X, Y". The result
                // is used only in log messages.
                var skuStringForDebugLog = ""
                for (i in 0 until skus.size) {
                    skuStringForDebugLog = skuStringForDebugLog + skus[i].toString()
                    if (i < skus.size - 1) {
                        skuStringForDebugLog = "$skuStringForDebugLog, "
                    }
                }
                g.g.b.b.e.e.a.a("BillingClient", "Constructing buy intent for $skuStringForDebugLog, item type: $skuType")

                val future: Future<*>?

                if (billingClient2.k) {
                    val pendingPurchasesSupported = billingClient2.l
                    val pendingPurchasesEnabled = billingClient2.q
                    val playBillingLibraryVersion = billingClient2.b
                    val bundle = Bundle()
                    bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion)
                    val prorationMode = params.f
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode)
                    }

                    if (!TextUtils.isEmpty(params.b)) {
                        bundle.putString("accountId", params.b)
                    }

                    if (!TextUtils.isEmpty(params.e)) {
                        bundle.putString("obfuscatedProfileId", params.e)
                    }

                    if (params.h)
                        bundle.putBoolean("vr", true)

                    if (!TextUtils.isEmpty(params.c)) {
                        bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(params.c)))
                    }

                    if (!TextUtils.isEmpty(params.d))
                        bundle.putString("oldSkuPurchaseToken", params.d)

                    if (!TextUtils.isEmpty(null))
                        bundle.putString("oldSkuPurchaseId", null)

                    if (!TextUtils.isEmpty(null))
                        bundle.putString("paymentsPurchaseParams", null)

                    // Pending purchases are requested only when both l and q are true.
                    if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                        bundle.putBoolean("enablePendingPurchases", true)
                    }

                    // The offer lists gain one entry per detail, so their indexes line up with
                    // skus. The has* flags record whether any entry is non-empty or non-zero, and
                    // each list is sent only when its flag is set. skuDetailsTokens skips empty
                    // tokens, so it can be shorter than skus.
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<Int>()
                    var hasOfferIdTokens = false
                    var hasOfferIds = false
                    var hasOfferTypes = false

                    /**
                     * Loop through skus and get
                     * 1. Skus' token
                     * 2. Skus' offer ID tokens
                     * 3. Skus' offer IDs
                     * 4. Skus' offer types
                     */
                    for (i in 0 until skus.size) {
                        val sku = skus[i]
                        if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(sku.b.optString("skuDetailsToken"))
                        }

                        // The offer token is read by parsing sku.a as JSON. A parse failure yields
                        // "", which counts as no token.
                        val offerIdToken = try {
                            JSONObject(sku.a).optString("offer_id_token")
                        } catch (e: JSONException) {
                            ""
                        }

                        val offerId = sku.b.optString("offer_id")
                        val offerType = sku.b.optInt("offer_type")
                        offerIdTokens.add(offerIdToken)
                        hasOfferIdTokens = hasOfferIdTokens or !TextUtils.isEmpty(offerIdToken)
                        offerIds.add(offerId)
                        hasOfferIds = hasOfferIds or !TextUtils.isEmpty(offerId)
                        offerTypes.add(offerType)
                        hasOfferTypes = hasOfferTypes or (offerType != 0)
                    }

                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }

                    // Any non-empty offer token requires n. Without it, the flow aborts with r.h
                    // before anything is sent.
                    if (hasOfferIdTokens) {
                        if (!billingClient2.n) {
                            billingResult = r.h
                            billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                            return@launchFlow
                        }

                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    }

                    if (hasOfferIds) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                    }

                    if (hasOfferTypes) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                    }

                    var hasSkuPackageName = false
                    if (!TextUtils.isEmpty(firstSku.c())) {
                        bundle.putString("skuPackageName", firstSku.c())
                        hasSkuPackageName = true
                    }

                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null)
                    }

                    // Details from index 1 onward are sent by their a() and b() values, since the
                    // first detail goes separately to d0.
                    if (skus.size > 1) {
                        val additionalSkus = ArrayList<String>(skus.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skus.size - 1)

                        for (i in 1 until skus.size) {
                            additionalSkus.add(skus[i].a())
                            additionalSkuTypes.add(skus[i].b())
                        }

                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }

                    // When the launching Activity's intent carries PROXY_PACKAGE, its name and
                    // installed version are added. A missing package is recorded as "package not
                    // found".
                    if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                        bundle.putString("proxyPackage", proxyPackage)

                        try {
                            val packageManager = billingClient2.e.packageManager
                            bundle.putString("proxyPackageVersion", packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            bundle.putString("proxyPackageVersion", "package not found")
                        }
                    }

                    // API version requested from the billing service
                    val apiVersion: Int = if (billingClient2.o && hasSkuPackageName) {
                        15
                    } else if (billingClient2.l) {
                        9
                    } else if (params.h) {
                        7
                    } else {
                        6
                    }

                    // The API version is chosen by priority: 15 if o is set and a package name was
                    // added, else 9 if l, else 7 if h, else 6. For example, o false and l true
                    // gives 9. The d0 task is scheduled with a 5000 ms timeout.
                    future = billingClient2.d(d0(billingClient2, apiVersion, firstSku, skuType, params, bundle), 5000L, null)
                } else {
                    // Without k, e0 is used when an old SKU is set and j_2 otherwise. Since
                    // params.c is set to null above, j_2 is the path taken here.
                    future = if (oldSku != null) {
                        billingClient2.d(e0(billingClient2, params, firstSku), 5000L, null)
                    } else {
                        billingClient2.d(j_2(billingClient2, firstSku, skuType), 5000L, null)
                    }
                }

                // Waits up to 5000 ms on the calling thread. A null future or bundle throws at !!
                // and lands in the generic Exception catch, giving r.l. A timeout or cancellation
                // gives r.m.
                try {
                    val bundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                    val responseCode: Int = g.g.b.b.e.e.a.d(bundle, "BillingClient")
                    g.g.b.b.e.e.a.e(bundle, "BillingClient")

                    // A non-zero code is wrapped in a fresh g_2 so the listener sees the exact
                    // code. Only code 0 goes on to start ProxyBillingActivity with the BUY_INTENT
                    // PendingIntent.
                    if (responseCode != 0) {
                        g.g.b.b.e.e.a.b("BillingClient", "Unable to buy item, Error response code: $responseCode")
                        billingResult = g_2()
                        billingResult.a = responseCode
                        billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                        return@launchFlow
                    }

                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                    intent.putExtra("BUY_INTENT", bundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                    activity.startActivity(intent)
                } catch (e: TimeoutException) {
                    g.g.b.b.e.e.a.b("BillingClient", "Time out while launching billing flow: ; for sku: $skuStringForDebugLog; try to reconnect")
                    billingResult = r.m
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                } catch (e: CancellationException) {
                    g.g.b.b.e.e.a.b("BillingClient", "Time out while launching billing flow: ; for sku: $skuStringForDebugLog; try to reconnect")
                    billingResult = r.m
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                } catch (e: Exception) {
                    g.g.b.b.e.e.a.b("BillingClient", "Exception while launching billing flow: ; for sku: $skuStringForDebugLog; try to reconnect")
                    billingResult = r.l
                    billingClient2.d.b.a_4.onPurchasesUpdated(billingResult, null)
                    return@launchFlow
                }

                // r.k only means the purchase screen was started. The purchase outcome arrives
                // later through onPurchasesUpdated.
                billingResult = r.k
            }
            Log.d(TAG, "Downloader Code: " + billingResult.a)
        } else {
            // Reached when the details query has not returned yet or returned nothing.
            Toast.makeText(userContext, "No Item to purchase.", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Items list is empty")
        }
    }

    /**
     * Queries owned "inapp" purchases through a k_2 task and blocks for up to 5000 ms. A timeout
     * or cancellation becomes r.m, and any other exception becomes r.j. In the result, field b
     * supplies the code and field a the purchases.
     */
    fun callMobilePurchasedProducts() {
        val client = MobileBillingClient
        val billingClient = client as d_2

        val result: Purchase.a? = if (!billingClient.a()) {
            val billingResult = r.l
            Purchase.a(billingResult, null)
        } else if (TextUtils.isEmpty("inapp")) {
            g.g.b.b.e.e.a.b("BillingClient", "Please provide a valid SKU type.")
            val billingResult = r.f
            Purchase.a(billingResult, null)
        } else {
            val future = billingClient.d(k_2(billingClient, "inapp"), 5000L, null)

            try {
                future.get(5000L, TimeUnit.MILLISECONDS) as Purchase.a?
            } catch (e: TimeoutException) {
                val billingResult = r.m
                Purchase.a(billingResult, null)
            } catch (e: CancellationException) {
                val billingResult = r.m
                Purchase.a(billingResult, null)
            } catch (e: Exception) {
                val billingResult = r.j
                Purchase.a(billingResult, null)
            }

        }

        val response = result!!.b
        // Only code 0 with a non-empty list changes preferences. Each purchase is stored under
        // purchase.a(): false when its purchaseState is 4, and true otherwise (purchaseState 0
        // stores true). Keys for purchases missing from the result keep their old values.
        if (response.a == 0) {
            if (result.a !== null &&
                result.a.size > 0
            ) {
                for (purchase in result.a) {
                    val purchaseState: Int = if (purchase.c.optInt("purchaseState", 1) != 4) {
                        1
                    } else {
                        2
                    }

                    when (purchaseState) {
                        1 -> {
                            Log.d(TAG, "Purchased: " + purchase.a())
                            mobileBillingPreferencesPreferences.edit()
                                .putBoolean(purchase.a(), true).apply()
                        }
                        2 -> {
                            mobileBillingPreferencesPreferences.edit()
                                .putBoolean(purchase.a(), false).apply()
                            Log.d(TAG, "Not Purchased: " + purchase.a())
                        }
                    }
                }
            } else {
                Log.d(TAG, "List Purchase Null 1 " + result.a)
            }
        } else {
            Log.d(TAG, "Downloader Billing Checker Failed 1: " + response.a)
        }
    }

    /**
     * Code 0 with a list acknowledges each purchase in turn. Code 0 with a null list falls through
     * to the last branch and logs "other error: 0". Code 1 and code 7 are only logged. This method
     * does not write preferences, so the ad flag changes only when callMobilePurchasedProducts
     * runs again.
     */
    override fun onPurchasesUpdated(billingResult: g_2, list: List<Purchase>?) {
        when {
            (billingResult.a == 0) && (list != null)-> {
                for (purchase in list) {
                    Log.d(TAG, " Purchased : " + purchase.a())
                    inMobilePurchaseCall(purchase)
                }
            }
            billingResult.a == 1 -> {
                Log.d(TAG, "Downloader Billing Cancelled")
            }
            billingResult.a == 7 -> {
                Log.d(TAG, "Downloader Billing Purchased Already")
            }
            else -> {
                Log.d(TAG, "Downloader Billing other error: " + billingResult.a)
            }
        }
    }

    /**
     * Returns true unless true is stored under "ads_fb_app". The default is false, so ads are
     * allowed until a restore has stored true under that key.
     */
    fun shouldMobileAnyAd (): Boolean {
        return !mobileBillingPreferencesPreferences.getBoolean("ads_fb_app", false)
    }

    companion object {
        /**
         * Takes the helper explicitly because a companion function cannot read the instance's TAG
         * otherwise. It only logs the acknowledgement result code.
         */
        private fun onAcknowledgeResult(helper : MobileBillingHelper, result: g_2) {
            Log.d(helper.TAG, "finalAcknowledgeListener Purchase : " + result.a)
        }
    }

}

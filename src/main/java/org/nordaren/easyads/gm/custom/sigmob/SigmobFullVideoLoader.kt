/*
 * Connects a Sigmob interstitial ad to the GroMore custom full-screen video loader. load builds a
 * request from the mediation slot id and attaches a listener that passes each Sigmob event to the
 * base-class callbacks, then starts loading. The stored fullVideoAd is shared by the readiness
 * check, showing, bid reporting and destroy, and each of these does nothing until load has created
 * it. Bid outcomes go from onBiddingResult through receiveBidResult into handleBidResult, which
 * reports a win or loss to Sigmob on a background thread. The biddingResultNotified flag makes
 * later outcomes drop once one has been sent.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.ThreadUtils

class SigmobFullVideoLoader: BaseAdnFullVideoLoader() {
  /**
   * Null until load runs, and every later use goes through safe calls.
   */
  private var fullVideoAd: WindNewInterstitialAd? = null

  override fun adn(): GroMoreADN? {
    // Returns the first configured adn entry named "sigmob", or null when the provider, its data,
    // media or list is missing.
    return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "sigmob" }
  }

  override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
    val request = WindNewInterstitialAdRequest(
      config.adnNetworkSlotId,
      null, null
    ).apply {
      setEnableKeepOn(true)
    }

    fullVideoAd = WindNewInterstitialAd(request).apply {
      setWindNewInterstitialAdListener(object : WindNewInterstitialAdListener {
        override fun onInterstitialAdClicked(placementId: String?) {
          logD("onInterstitialAdClicked")
          callFullVideoAdClick()
        }

        override fun onInterstitialAdClosed(placementId: String?) {
          logD("onInterstitialAdClosed")
          callFullVideoAdClosed()
        }

        override fun onInterstitialAdLoadError(error: WindAdError?, placementId: String?) {
          logE("onInterstitialAdLoadError，$error")
          // A missing error falls back to code -1 and an empty message.
          callSuperLoadFail(
            error?.errorCode ?: -1,
            error?.message.orEmpty()
          )
        }

        override fun onInterstitialAdLoadSuccess(placementId: String?) {
          // Sigmob gives ecpm as a string, so null or empty becomes 0.0, and for example "120"
          // becomes 120.0.
          val ecpm = if (fullVideoAd?.ecpm.isNullOrEmpty()) 0.0 else fullVideoAd!!.ecpm.toDouble()
          logD("onInterstitialAdLoadSuccess，ecpm = $ecpm")
          // Only client bidding passes the price to the base class; otherwise success is reported
          // without a price.
          if (isClientBidding) {
            callSuperLoadSuccess(ecpm)
          } else {
            callSuperLoadSuccess()
          }
          callAdVideoCache()
        }

        override fun onInterstitialAdPreLoadFail(placementId: String?) {
          logE("onInterstitialAdPreLoadFail")
          // A preload failure is reported as no fill with code 998.
          callSuperLoadFail(998, "广告无填充")
        }

        override fun onInterstitialAdPreLoadSuccess(placementId: String?) {
          val ecpm = if (fullVideoAd?.ecpm.isNullOrEmpty()) 0.0 else fullVideoAd!!.ecpm.toDouble()
          // Preload success only logs; the base class is told about loading in
          // onInterstitialAdLoadSuccess.
          logD("onInterstitialAdPreLoadSuccess，ecpm = $ecpm")
        }

        override fun onInterstitialAdShow(placementId: String?) {
          logD("onInterstitialAdShow")
          callFullVideoAdShow()
        }

        override fun onInterstitialAdShowError(error: WindAdError?, placementId: String?) {
          logE("onInterstitialAdShowError，$error")
          callFullVideoError()
        }
      })
    }

    fullVideoAd?.loadAd()
  }

  override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
    // The readiness check runs on the thread pool while the caller waits at most 500 ms. A timeout
    // or any exception gives AD_IS_NOT_READY.
    val future = ThreadUtils.runOnThreadPool<MediationConstant.AdIsReadyStatus> {
      when (fullVideoAd?.isReady == true) {
        true -> MediationConstant.AdIsReadyStatus.AD_IS_READY
        else -> MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
      }
    }
    return try {
      future.get(500, TimeUnit.MILLISECONDS)
    } catch (e: Exception) {
      e.printStackTrace()
      MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }
  }

  override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
    super.onBiddingResult(winner, adnList)
    if (winner.adnName == "sigmob") {
      // When Sigmob wins, it reports its own ecpm with loss reason -1.
      receiveBidResult(true, ecpm, -1, null)
    } else if (loadFailed || adnList.none { it.adnName == "sigmob" }) {
      receiveBidResult(false, winner.ecpm, 2, null)
    } else {
      receiveBidResult(false, winner.ecpm, 1, null)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The Sigmob ad is destroyed after the base cleanup, and only if load created it.
    fullVideoAd?.destroy()
  }

  override fun receiveBidResult(
    isWin: Boolean,
    secondPrice: Double,
    lossReason: Int,
    extra: Map<String, Any>?
  ) {
    // extra is ignored, and the bidder list comes from gmFullVideoAd, which may be null.
    handleBidResult(isWin, secondPrice, lossReason, gmFullVideoAd?.sortedBiddingAdn)
  }

  private fun handleBidResult(
    isWin: Boolean,
    secondPrice: Double,
    lossReason: Int,
    biddingAdnList: List<BiddingAdn>?
  ) {
    ThreadUtils.execute {
      val lossReasonInfo = when (lossReason) {
        1 -> "价格较低(1)"
        2 -> "广告返回超时(2)"
        else -> "其他($lossReason)"
      }
      if (isWin) {
        logD("竞价获胜，价格 = $secondPrice")
        // The first bidder whose codeId differs from this loader's supplies HIGHEST_LOSS_PRICE,
        // and the key is left out when there is none.
        val biddingAdnMap = biddingAdnList?.firstOrNull {
          it.codeId != codeId
        }

        val info = hashMapOf<String, Any>(
          "AUCTION_PRICE" to secondPrice
        ).apply {
          if (biddingAdnMap != null) {
            put("HIGHEST_LOSS_PRICE", biddingAdnMap.ecpm)
          }
          put("CURRENCY", "CNY")
        }
        // The flag is checked and set under the lock, so a win task and a loss task cannot both
        // notify Sigmob.
        synchronized(this) {
          if (biddingResultNotified) return@execute
          biddingResultNotified = true
        }
        fullVideoAd?.sendWinNotificationWithInfo(info)
      } else {
        // Wait up to 30 seconds for the bidding winner to be known
        val current = System.currentTimeMillis()
        // The loop ends early once the base winner field is non-null, so the fallback price below
        // can use it.
        while (System.currentTimeMillis() - current < 30000 && winner == null) {
          Thread.sleep(100)
        }
        // A positive secondPrice is cut to an int, so 35.8 gives 35. Otherwise the winner's ecpm
        // is used, and if neither is positive no loss is sent.
        val price = if (secondPrice > 0) secondPrice.toInt()
        else winner?.ecpm?.toInt() ?: 0
        if (price <= 0) {
          return@execute
        }
        // Winner names outside the five listed, or no winner at all, are sent as ADN_ID "10001".
        val lossInfo = hashMapOf<String, Any>(
          "AUCTION_PRICE" to price,
          "CURRENCY" to "CNY",
          "LOSS_REASON" to when (lossReason) {
            // Any reason other than 1 or 2 is reported as low price.
            1 -> WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
            2 -> WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.code
            else -> WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
          },
          "ADN_ID" to when (winner?.adnName ?: "") {
            "pangle" -> "2"
            "gdt" -> "3"
            "ks" -> "4"
            "baidu" -> "5"
            "mintegral" -> "6"
            else -> "10001"
          }
        )
        logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonInfo")
        synchronized(this) {
          if (biddingResultNotified) return@execute
          biddingResultNotified = true
        }
        fullVideoAd?.sendLossNotificationWithInfo(lossInfo)
      }
    }
  }

  override fun showAd(adContext: Activity?) {
    config?.let {
      // Before showing, gmFullVideoAd is told that the sigmob slot won at this ecpm. This step is
      // skipped when config is null.
      gmFullVideoAd?.notifyBiddingResult(it.adnNetworkSlotId, "sigmob", ecpm)
    }
    // show must run on the UI thread. Exceptions are only logged and do not reach
    // callFullVideoError.
    ThreadUtils.runOnUiThread {
      try {
        fullVideoAd?.show(null)
      } catch (e: Exception) {
        logE("播放失败：${e.message}")
      }
    }
  }
}

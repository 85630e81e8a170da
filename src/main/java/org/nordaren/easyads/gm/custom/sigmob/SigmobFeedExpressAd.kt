/*
 * Builds a fixed-layout express view for one Sigmob native ad and reports its lifecycle to the
 * GroMore custom native ad bridge. The constructor inflates the layout and fills the icon, title,
 * description and channel logo from the ad data. It then binds the click and dislike views, and
 * depending on the ad's pattern type binds either a single poster image or a media container with
 * play, pause and stop buttons. Sigmob click, exposure, video and dislike callbacks are forwarded
 * to the matching call methods of the base class. The mediation layer gets the prebuilt view from
 * getExpressView and a render result from render.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.NativeADEventListener
import com.sigmob.windad.natives.WindNativeAdData

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.R

/**
 * The activity is used for inflation, Glide loading and the dislike dialog, and logPrefix is put
 * in front of every log line this ad writes.
 */
class SigmobFeedExpressAd(
    private val activity: Activity,
    val adData: WindNativeAdData,
    val logPrefix: String
) :
    MediationCustomNativeAd() {
    /**
     * Inflated once with no parent during construction; this same instance is bound for
     * interaction and returned from getExpressView, so all view setup must be done on it.
     */
    private val nativeAdView: View = LayoutInflater.from(activity).inflate(R.layout.sig_native_ad_item, null)
    init {
        //设置模板类广告
        setExpressAd(true)

        val natiAdLogo: ImageView = nativeAdView.findViewById(R.id.img_logo)
        val channelAdLogo: ImageView = nativeAdView.findViewById(R.id.channel_ad_logo)
        val natiAdDislike: ImageView = nativeAdView.findViewById(R.id.iv_dislike)
        val natiAdDesc: TextView = nativeAdView.findViewById(R.id.text_desc)
        // 视频
        val container: View = nativeAdView.findViewById(R.id.video_btn_container)
        val play: Button = nativeAdView.findViewById(R.id.btn_play)
        val pause: Button = nativeAdView.findViewById(R.id.btn_pause)
        val stop: Button = nativeAdView.findViewById(R.id.btn_stop)
        val container_video: FrameLayout = nativeAdView.findViewById(R.id.media_layout)
        val natiAdImage: ImageView = nativeAdView.findViewById(R.id.img_poster)
        val threeImgContainer: LinearLayout = nativeAdView.findViewById(R.id.native_3img_ad_container)
        val img1: ImageView = nativeAdView.findViewById(R.id.img_1)
        val img2: ImageView = nativeAdView.findViewById(R.id.img_2)
        val img3: ImageView = nativeAdView.findViewById(R.id.img_3)
        val natiAdTitle: TextView = nativeAdView.findViewById(R.id.text_title)
        // 跳转按钮
        val natiAdButton: Button = nativeAdView.findViewById(R.id.btn_cta)

        // 广告icon
        if (!TextUtils.isEmpty(adData.iconUrl)) {
            // Glide loads the icon asynchronously; a null or empty URL hides the view instead of
            // leaving a blank slot.
            natiAdLogo.visibility = View.VISIBLE
            Glide.with(activity).load(adData.iconUrl).into(natiAdLogo)
        } else {
            natiAdLogo.visibility = View.GONE
        }

        // 广告标题
        if (!TextUtils.isEmpty(adData.title)) {
            natiAdTitle.text = adData.title
        } else {
            // Fallback text so the title is never empty when the ad provides no title.
            natiAdTitle.text = "点开有惊喜"
        }

        // 广告描述
        if (!TextUtils.isEmpty(adData.desc)) { 
            natiAdDesc.text = adData.desc
        } else {
            // Fallback text for a missing description, handled the same way as the title.
            natiAdDesc.text = "听说点开它的人都交了好运!"
        }
        // The channel logo comes from the SDK as a bitmap rather than a URL, so it is set directly
        // without Glide; a null bitmap hides the view.
        if (adData.getAdLogo() != null ) {
            channelAdLogo.visibility = View.VISIBLE
            channelAdLogo.setImageBitmap(adData.getAdLogo())
        } else {
            channelAdLogo.visibility = View.GONE
        }

        // Only the call-to-action button is registered as a click view, while the whole inflated
        // view is passed as the parent container.
        val clickViews = ArrayList<View>()
        clickViews.add(natiAdButton)

        val parentViews: MutableList<View> = ArrayList()
        parentViews.add(nativeAdView)

        var images = ArrayList<ImageView>()

        // Read before binding; the value 2 selects the single-image branch below, and every other
        // value takes the media branch.
        var adPatternType = adData.adPatternType
        // Registers click and exposure tracking: an exposure becomes callAdShow and a click
        // becomes callAdClick, which is how the bridge learns of impressions and clicks. Errors
        // are only logged.
        adData.bindViewForInteraction(nativeAdView,
            parentViews, clickViews, natiAdDislike,
            object : NativeADEventListener {
                override fun onAdError(error: WindAdError?) {
                    EasyAds.logger.e("$logPrefix onAdError，$error")
                }

                override fun onAdClicked() {
                    EasyAds.logger.d("$logPrefix onAdClicked")
                    callAdClick()
                }

                override fun onAdExposed() {
                    EasyAds.logger.d("$logPrefix onAdExposed")
                    callAdShow()
                }

                override fun onAdDetailShow() {
                    EasyAds.logger.d("$logPrefix onAdDetailShow")
                }

                override fun onAdDetailDismiss() {
                    EasyAds.logger.d("$logPrefix onAdDetailDismiss")
                }

            })

        if (adPatternType == 2) {
            natiAdImage.visibility = View.VISIBLE
            container.visibility = View.GONE
            threeImgContainer.visibility = View.GONE
            container_video.visibility = View.GONE

            parentViews.add(natiAdImage)

            images.add(natiAdImage)
            // The poster is handed to the SDK through bindImageViews, so no Glide call is made for
            // it here.
            adData.bindImageViews(images, 0)
        } else {
            natiAdImage.visibility = View.GONE
            threeImgContainer.visibility = View.GONE
            container_video.visibility = View.VISIBLE

            // Video events are forwarded one to one to the bridge; for a null error, onVideoError
            // reports code -1 and an empty message.
            adData.bindMediaView(container_video, object : WindNativeAdData.NativeADMediaListener {
                override fun onVideoLoad() {
                    EasyAds.logger.d("$logPrefix onVideoLoad")
                }

                override fun onVideoError(error: WindAdError?) {
                    EasyAds.logger.e("$logPrefix onVideoError，$error")
                    callVideoError(error?.errorCode ?: -1, error?.message ?: "")
                }

                override fun onVideoStart() {
                    EasyAds.logger.d("$logPrefix onVideoStart")
                    callVideoStart()
                }

                override fun onVideoPause() {
                    EasyAds.logger.d("$logPrefix onVideoPause")
                    callVideoPause()
                }

                override fun onVideoResume() {
                    EasyAds.logger.d("$logPrefix onVideoResume")
                    callVideoResume()
                }

                override fun onVideoCompleted() {
                    EasyAds.logger.d("$logPrefix onVideoCompleted")
                    callVideoCompleted()
                }
            })

            // The control buttons are shown and wired only in this media branch; in the image
            // branch their container stays hidden.
            container.visibility = View.VISIBLE
            // A single listener serves all three buttons and dispatches by identity comparison, so
            // a click on any other view does nothing.
            val listener = View.OnClickListener { v ->
                if (v === play) {
                    adData.startVideo()
                } else if (v === pause) {
                    adData.pauseVideo()
                } else if (v === stop) {
                    adData.stopVideo()
                }
            }
            play.setOnClickListener(listener)
            pause.setOnClickListener(listener)
            stop.setOnClickListener(listener)
        }

        // 跳转按钮
        val buttonStr = adData.ctaText

        // Empty CTA text makes the button INVISIBLE rather than GONE, so it keeps its layout space
        // and stays the registered click view.
        if (!TextUtils.isEmpty(buttonStr)) {
            natiAdButton.text = buttonStr
            natiAdButton.visibility = View.VISIBLE
        } else {
            natiAdButton.visibility = View.INVISIBLE
        }

        // Connects the SDK dislike dialog to the bridge; onSelected drops the enforce flag and
        // passes only position and value.
        adData.setDislikeInteractionCallback(activity,
            object : WindNativeAdData.DislikeInteractionCallback {
                override fun onShow() {
                    callDislikeShow()
                }

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    callDislikeSelected(position, value)
                }

                override fun onCancel() {
                    callDislikeCancel()
                }
            })
    }

    /**
     * Returns the view that was fully populated in the constructor, so it is ready before render
     * is called.
     */
    override fun getExpressView(): View {
        return nativeAdView
    }

    /**
     * Reports success at once with fixed size values, because the view is already built; nothing
     * is measured here.
     */
    override fun render() {
        val expectExpressWidth: Float = -1f
        val expectExpressHeight: Float = -2f

        callRenderSuccess(expectExpressWidth, expectExpressHeight)
    }

    /**
     * Always true, in line with the dislike callback registered in the constructor.
     */
    override fun hasDislike(): Boolean {
        // 是否有 dislike icon 对应代码 callDislikeShow()，callDislikeCancel()
        return true
    }

}

package com.zalnevia.gormod.application.admob.google

import android.app.Activity
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Gerencia o carregamento e a exibição de anúncios Rewarded Interstitial (recompensados inter-exibição).
 * Esses anúncios combinam características de anúncios Rewarded e Interstitial.
 *
 * @param activity A Activity necessária para carregar e exibir o anúncio.
 */
class RewardInterstitialManager(private val activity: Activity) {

    private var isClosed = false
    /** Flag para rastrear se o usuário assistiu ao anúncio e ganhou a recompensa. */
    private var isConsumed = false
    /** Objeto que contém o anúncio Rewarded Interstitial carregado. */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Define o status de fechamento do anúncio.
     */
    fun setClosed(isClosed: Boolean) {
        this.isClosed = isClosed
    }

    /**
     * Inicia o processo de carregamento e exibição do anúncio Rewarded Interstitial.
     *
     * @param callback Callback para notificar o resultado.
     */
    fun show(
         callback: RewardedListener
    )
    {
        // The reset keeps a reward earned on an earlier ad from reporting success for this one.
        isConsumed = false
        val adRequest = AdRequest.Builder().build()

        // Every call makes a new request and shows the ad as soon as it loads, so nothing is
        // cached between calls.
        RewardedInterstitialAd.load(
            activity,
            activity.getString(R.string.key_ad_mob_rewarded_interstitial),
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                /**
                 * Falha ao carregar o anúncio Rewarded Interstitial.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedInterstitialAd = null
                    // After a load failure only onError is reported for this call.
                    callback.onError()
                }

                /**
                 * Anúncio carregado com sucesso e pronto para ser exibido.
                 */
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    // The ad is stored before show() so that the reward lambda's non-null check
                    // passes.
                    rewardedInterstitialAd = ad

                    // Configura o callback de conteúdo de tela cheia (gerencia exibição e fechamento).
                    ad.fullScreenContentCallback = object :
                        FullScreenContentCallback() {

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            rewardedInterstitialAd = null
                            // Erro ocorreu durante a exibição do anúncio.
                            callback.onError()
                        }

                        override fun onAdShowedFullScreenContent() { /* Anúncio exibido */ }
                        override fun onAdDismissedFullScreenContent() {
                            // Closing the ad before the reward triggers neither onSuccess nor
                            // onError.
                            rewardedInterstitialAd = null
                            // Se o usuário assistiu e ganhou a recompensa...
                            if (isConsumed) {
                                // ...notifica o sucesso APÓS o anúncio fechar.
                                callback.onSuccess()
                            }
                        }
                        override fun onAdImpression() { /* Impressão registrada */ }
                        override fun onAdClicked() { /* Clique registrado */ }
                    }

                    // Exibe o anúncio (que é tanto rewarded quanto interstitial)
                    rewardedInterstitialAd!!.show(
                        activity
                    ) {
                        // Recompensa ganha.
                        if (rewardedInterstitialAd != null) {
                            // This only records the reward. Success is reported later, in
                            // onAdDismissedFullScreenContent, after the ad closes.
                            isConsumed = true
                        }
                    }
                }
            }
        )
    }
}

package com.zalnevia.gormod.application.admob.google

import android.app.Activity
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Gerencia o carregamento e a exibição de anúncios com Recompensa (Rewarded Ads).
 *
 * @param context A Activity onde o anúncio será carregado e exibido.
 */
class RewardedManager(private val context: Activity) {

    private var isClosed = false
    private var isConsumed = false
    private var myRewardedAd: RewardedAd? = null


    /**
     * Carrega o anúncio recompensado e o exibe ao usuário.
     *
     * @param listener Callback para notificar eventos de sucesso ou falha.
     */
    fun show(listener: RewardedListener) {
        // Reseta o flag de consumo ao iniciar um novo carregamento.
        isConsumed = false

        val adRequest = AdRequest.Builder().build()

        // Each call issues a new load and shows the ad on arrival. Calls that overlap share
        // isConsumed and myRewardedAd.
        RewardedAd.load(
            context,
            context.getString(R.string.key_ad_mob_rewarded_video),
            adRequest,
            object : RewardedAdLoadCallback() {
                /**
                 * Chamado quando o anúncio falha ao carregar.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    myRewardedAd = null
                    // On a load failure only onError is reported, and no ad is shown.
                    listener.onError() // Notifica erro
                }

                /**
                 * Chamado quando o anúncio carrega com sucesso.
                 */
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // Storing the ad first lets the reward lambda's non-null check pass during
                    // show().
                    myRewardedAd = rewardedAd

                    // Configura o callback para o conteúdo tela cheia do anúncio.
                    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {

                        /**
                         * Chamado quando o anúncio falha em exibir.
                         */
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            myRewardedAd = null
                            listener.onError() // Notifica erro
                        }

                        /**
                         * Chamado quando o anúncio é fechado. Dispara o sucesso APENAS se a recompensa foi ganha.
                         */
                        override fun onAdDismissedFullScreenContent() {
                            myRewardedAd = null
                            // Success needs the reward before dismissal. Closing early reports
                            // neither onSuccess nor onError.
                            if (isConsumed) {
                                listener.onSuccess() // Notifica sucesso
                            }
                        }

                        /**
                         * Chamado quando o anúncio é exibido.
                         */
                        override fun onAdShowedFullScreenContent() { }
                    }

                    // Exibe o anúncio e define o que acontece ao ganhar a recompensa.
                    myRewardedAd!!.show(context) {
                        // Esta lambda é chamada quando o usuário ganha a recompensa.
                        if (myRewardedAd != null) {
                            // Only the flag is set here, so onSuccess waits until the ad is
                            // dismissed.
                            isConsumed = true
                        }
                    }
                }
            }
        )
    }
}

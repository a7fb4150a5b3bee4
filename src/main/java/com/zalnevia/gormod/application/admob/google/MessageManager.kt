package com.zalnevia.gormod.application.admob.google

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Lida com o fluxo de mensagens e consentimento da User Messaging Platform (UMP).
 *
 * Responsável por requisitar o status de consentimento, carregar e exibir o
 * formulário de consentimento quando necessário.
 *
 * @param activity A Activity necessária para o fluxo de consentimento.
 * @param onConsentFormDismissed Callback opcional chamado quando o formulário é fechado
 * e o consentimento foi obtido.
 */
class MessageManager(private val activity: Activity, private val onConsentFormDismissed: () -> Unit = {}) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentForm.OnConsentFormDismissedListener
{
    /** Objeto principal para gerenciar as informações de consentimento do usuário. */
    private var consentInformation: ConsentInformation? = null
    /** Referência ao formulário de consentimento carregado. */
    private var consentForm: ConsentForm? = null

    // The consent request starts as soon as the object is built, so each new instance asks UMP for
    // a fresh consent status.
    init {
        // Prepara parâmetros para requisição de consentimento, indicando que não é criança.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Obtém a instância do gerenciador de consentimento e inicia a requisição de atualização.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // This instance is both the success and failure listener. On failure the flow stops there
        // and no form is loaded.
        consentInformation?.requestConsentInfoUpdate(
            activity,
            params,
            this,  // Listener de sucesso
            this // Listener de falha
        )
    }

    /**
     * Carrega o formulário de consentimento da UMP.
     */
    fun loadForm()
    {
        // Each call loads a new form. onConsentFormLoadSuccess stores it but shows it only while
        // the status is REQUIRED.
        UserMessagingPlatform.loadConsentForm(
            activity,
            this, // Listener de carregamento de sucesso
            this  // Listener de carregamento de falha
        )
    }

    /**
     * Callback de sucesso da atualização de informações de consentimento.
     * Se o formulário estiver disponível, inicia o carregamento.
     */
    override fun onConsentInfoUpdateSuccess()
    {
        // Se o formulário de consentimento estiver disponível, carrega-o.
        if (consentInformation?.isConsentFormAvailable == true) {
            // When no form is available, nothing further happens and onConsentFormDismissed is
            // never called.
            loadForm()
        }
    }

    /**
     * Callback de sucesso do carregamento do formulário de consentimento.
     * Se o status de consentimento for REQUIRED, exibe o formulário.
     *
     * @param consentForm O formulário de consentimento carregado.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    {
        // The form is kept even when it is not shown, so a later load replaces this reference.
        this.consentForm = consentForm
        // Se o consentimento for necessário, exibe o formulário de consentimento.
        if(consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // Any status other than REQUIRED skips showing the form.
            consentForm.show(
                activity,
                this // Listener interno para o evento de formulário fechado
            )
        }
    }

    /**
     * Callback chamado quando o formulário de consentimento é fechado.
     * Executa o [onConsentFormDismissed] e recarrega o formulário para futuras
     * necessidades de consentimento.
     */
    override fun onConsentFormDismissed(formError: FormError?)
    {
        // é possivel verificar se o formulário teve um erro, porem, se for agora não obtivemos consentimento,
        // então deduzo que ele precisa ser obtido novamente.
        if(consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED)
        {
            // The callback runs only when the status is OBTAINED after dismissal; formError is not
            // checked. If the status is still REQUIRED, the reload below shows the form again
            // through onConsentFormLoadSuccess.
            onConsentFormDismissed()
        }

        // Prepara o formulário para ser exibido novamente se o usuário tocar em uma opção de privacidade.
        loadForm()
    }

    // -----------------------
    // Implementações de Erro
    // -----------------------

    /**
     * Callback de falha ao carregar o formulário de consentimento.
     */
    override fun onConsentFormLoadFailure(error: FormError) {
    }

    /**
     * Callback de falha na atualização de informações de consentimento.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
    }
}

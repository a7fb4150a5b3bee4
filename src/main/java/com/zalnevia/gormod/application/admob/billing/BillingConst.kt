/*
 * Holds the subscription product ids and the product type that billing queries use.
 */
package com.zalnevia.gormod.application.admob.billing

import com.android.billingclient.api.BillingClient

object BillingConst {

    const val BASIC_SUB = "com.subgorsubbox"
    const val PREMIUM_SUB = "com.subgorsubbox"

    const val PRODUCT_TYPE: String = BillingClient.ProductType.SUBS

}

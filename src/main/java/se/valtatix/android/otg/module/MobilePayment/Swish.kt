package se.valtatix.android.otg.module.MobilePayment

import android.app.Activity
import android.content.Intent
import android.net.Uri

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity

class Swish {

    @Serializable
    data class Payee (
        var editable: Boolean,
        var value: String,
    )

    @Serializable
    data class PaymentPayload (
        var payee: Payee? = null,
        var version: Long,
    )

    @Serializable
    enum class Result (
        val titleId: Int,
        val descriptionId: Int
    ) {
        @SerialName("notpaid")
        Notpaid(
            R.string.mobilepayment_notpaid_title,
            R.string.mobilepayment_notpaid_subtitle,
        ),

        @SerialName("paid")
        Paid(
            R.string.mobilepayment_paid_title,
            R.string.mobilepayment_paid_subtitle,
        ),

        @SerialName("unknown")
        Unknown(
            R.string.mobilepayment_unknown_title,
            R.string.mobilepayment_unknown_subtitle
        );
    }

    @Serializable
    data class PaymentResult(
        var amount: Double? = null,
        var message: String? = null,
        var payee: String? = null,
        val result: Result,
        var userInfo: UserInfo? = null,
        val version: Long
    )

    @Serializable
    data class UserInfo (
        val message: String,
        val title: String,
    )


    companion object{
        /**
         * encodeDefaults writes fields that still hold default values, so a null payee would still
         * appear; ignoreUnknownKeys lets decoding skip keys these classes don't declare.
         */
        val messageFormat = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }

        // Opens the Swish app with an editable payee; returns false if it could not be started.
        fun startSwish(activity: Activity?, number: String) : Boolean {
            if (activity == null)
                return false

            var data: String?
            var callbackUrl: String?

            data = payLoad(number)
            callbackUrl = "valtatix+swish://"

            val u = Uri.Builder()
                .scheme("swish")
                .authority("payment")
                .appendQueryParameter("data", data)
                .appendQueryParameter("callbackurl", callbackUrl)
                .appendQueryParameter("callbackresultparameter", "swish")
                .build()
            val sendIntent = Intent(Intent.ACTION_VIEW, u)
            // Limits the intent to that one package, so if that app is missing, startActivity
            // throws and the catch below returns false.
            sendIntent.setPackage("se.bankgirot.swish")

            try{
                (activity as MainActivity).startActivity(sendIntent)
                return true
            }
            catch (e:Exception){
                return false
            }
        }

        /**
         * For "123" the result is {"payee":{"editable":true,"value":"123"},"version":1}.
         */
        private fun payLoad(str: String) : String{
            val payLoad = PaymentPayload(Payee(true, str), 1)
            return messageFormat.encodeToString(payLoad)
        }
    }
}

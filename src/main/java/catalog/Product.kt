package catalog

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A plan offered on the payment options screen (PaymentState.products): its title, the price text
 * shown under it ([description]) and, for a plan that starts with a free trial, the trial's length
 * (an ISO-8601 period such as "P7D", as the store gives it). Also named products.Product.
 */
open class Product(
    val title: String?,
    val description: String?,
    val trialPeriod: String? = null
) {
    /** Whether the plan starts with a free trial. */
    val isTrial: Boolean
        get() = !trialPeriod.isNullOrEmpty()

    /** Whether a free trial is available with the plan (the same as [isTrial]; the payment screen's name). */
    val isTrialAvailable: Boolean
        get() = isTrial

    /**
     * Fills a trial text: %1$s the trial length, %2$s the price after the trial, %3$s the date the
     * paid period starts (the trial counted from today).
     */
    fun formatTrial(template: String): String {
        val period = trialPeriod ?: ""
        return String.format(template, trialLength(period), description ?: "",
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(trialEnd(period, Date())))
    }

    private fun trialLength(period: String): String {
        val days = trialDays(period)
        return if (days == 1) "1 day" else "$days days"
    }

    private fun trialEnd(period: String, from: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = from
        calendar.add(Calendar.DAY_OF_YEAR, trialDays(period))
        return calendar.time
    }

    companion object {
        /** Days of an ISO-8601 period "PnYnMnWnD" (a month counted as 30 days, a year as 365). */
        @JvmStatic
        fun trialDays(period: String): Int {
            val match = Regex("^P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?$").find(period) ?: return 0
            val (years, months, weeks, days) = match.destructured
            fun n(s: String) = if (s.isEmpty()) 0 else s.toInt()
            return n(years) * 365 + n(months) * 30 + n(weeks) * 7 + n(days)
        }
    }
}

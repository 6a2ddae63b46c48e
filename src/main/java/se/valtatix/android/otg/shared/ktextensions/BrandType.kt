/*
 * Lists brands with their retailer ids and provides a lookup from id to brand.
 */
package se.valtatix.android.otg.shared.ktextensions

enum class BrandType(val retailerId: Int?) {
    VALTATIX(1),
    ATEA(755),
    JSC(745),
    ANDORRA(768),
    UNKNOWN(-1);

    companion object {

        /**
         * An unmatched id such as 2 returns null rather than UNKNOWN, while -1 returns UNKNOWN.
         */
        fun retailerId(retailerId: Int): BrandType? {
            for (type in values()) {
                if (type.retailerId == retailerId) return type
            }

            return null
        }
    }
}

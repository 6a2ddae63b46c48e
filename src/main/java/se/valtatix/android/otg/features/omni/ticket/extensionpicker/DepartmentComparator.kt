package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import se.valtatix.android.otg.ValtatixApplication

class DepartmentComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        // An empty name on either side compares equal to anything.
        if (o1.isEmpty())
            return 0
        if (o2.isEmpty())
            return 0

        // Visa alltid användarens egen avdelning först.
        if (o1 == ValtatixApplication.loggedInExtension?.contact?.department)
            // With no logged-in extension, neither check matches and plain compareTo order
            // applies.
            return -1
        if (o2 == ValtatixApplication.loggedInExtension?.contact?.department)
            return 1

        // Sortera de andra avdelningarna inbördes i alfabetisk ordning
        return o1.compareTo(o2)
    }

}

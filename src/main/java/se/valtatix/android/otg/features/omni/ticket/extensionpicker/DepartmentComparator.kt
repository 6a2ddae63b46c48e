package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import se.valtatix.android.otg.ValtatixApplication

class DepartmentComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        // Equal names are the same department.
        if (o1 == o2)
            return 0
        // An empty name (no contact or no department) sorts first: its group has no header, so its
        // rows must not follow another department's header.
        if (o1.isEmpty())
            return -1
        if (o2.isEmpty())
            return 1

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

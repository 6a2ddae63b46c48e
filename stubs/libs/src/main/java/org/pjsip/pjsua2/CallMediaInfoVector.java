// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class CallMediaInfoVector extends AbstractList<CallMediaInfo> {
    private final List<CallMediaInfo> items = new ArrayList<>();

    @Override public CallMediaInfo get(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
    @Override public boolean add(CallMediaInfo info) { return items.add(info); }
}

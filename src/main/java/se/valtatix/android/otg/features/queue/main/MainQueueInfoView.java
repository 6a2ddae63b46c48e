/*
 * Shows a queue's phone number with a call button and a profile status view, and reports taps on
 * the call button to a listener. The constructor inflates the layout and looks up the child views.
 * setup then stores the queue and listener, fills in the number and click handler, and passes the
 * queue to the status view when it has an editable value.
 */
package se.valtatix.android.otg.features.queue.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.utils.ContactHelper;
import se.valtatix.android.otg.shared.view.ProfilestatusView;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.QueueDTO;

public class MainQueueInfoView extends FrameLayout {
    /**
     * Holds the last text written to the number view. It starts empty, so an empty display number
     * never triggers setText.
     */
    String numberText = "";
    private QueueDTO queueDTO;
    private TextView number;
    private ImageView call;
    private ProfilestatusView profileStatusView;
    private MainQueueInfoViewListener listener;

    public MainQueueInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.main_queue_info, this);

        number = (TextView) findViewById(R.id.queue_number);
        call = (ImageView) findViewById(R.id.call_queue);
        profileStatusView = findViewById(R.id.profile_status_view);
    }

    public void setup(QueueDTO queue, MainQueueInfoViewListener listener, FragmentActivity fragment) {
        this.queueDTO = queue;

        this.listener = listener;
        populateView();

        if(queue != null && queue.getEditable() != null) {
            profileStatusView.setup(fragment, queue, queue.getEditable());
        }
    }

    private void setNumberText() {
        String displayNumber = ContactHelper.getDisplayNumberFromNumberDTO(queueDTO.getNumber());
        if(displayNumber == null) displayNumber = "";

        // Text is written only when it has changed, so calling setup again with the same number
        // leaves the view untouched.
        if(!numberText.equals(displayNumber)){
            numberText = displayNumber;
            number.setText(displayNumber);
        }
    }

    private void populateView() {
        // With no queue, the number text and click handler from any earlier setup stay as they
        // were.
        if(queueDTO == null) return;

        setNumberText();

        call.setOnClickListener(v -> {
            callQueue();
        });

    }

    private void callQueue() {
        // Checked at tap time against the current queue, so a later setup changes which number is
        // called. A queue without a number does nothing.
        if (listener != null && queueDTO != null && queueDTO.getNumber() != null) {
            listener.makeCall(queueDTO.getNumber());
        }
    }

    public interface MainQueueInfoViewListener {
        void makeCall(NumberDTO number);
    }
}

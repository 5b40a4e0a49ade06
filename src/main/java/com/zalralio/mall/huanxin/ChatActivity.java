/*
 * Shows the customer-service chat header. The queue passed in the intent picks the title, and the
 * visitor's name, that title and the IM number passed in the intent make the welcome line.
 */
package com.zalralio.mall.huanxin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zalralio.mall.R;
import com.zalralio.mall.ui.base.BaseActivity;

/**
 * The customer-service chat screen, opened through IntentBuilder: the title names the queue
 * ("shouqian" pre-sale, "shouhou" after-sale, none for any agent) and the visitor is greeted by name.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        QueueIdentityInfo queue = (QueueIdentityInfo) getIntent().getSerializableExtra(IntentBuilder.SCHEDULE_QUEUE);
        VisitorInfo visitor = (VisitorInfo) getIntent().getSerializableExtra(IntentBuilder.VISITOR_INFO);
        // With no queue in the intent the name stays null, so neither equals test matches and the
        // general title is used. Calling equals on the literals means a null name cannot throw
        // here.
        String queueName = queue == null ? null : queue.getQueueName();
        String title = "shouqian".equals(queueName) ? "售前客服" : "shouhou".equals(queueName) ? "售后客服" : "在线客服";
        ((TextView) findViewById(R.id.tiTitle)).setText(title);
        ((TextView) findViewById(R.id.chat_welcome)).setText(
                visitor.getName() + "，您好！" + title + "（"
                        + getIntent().getStringExtra(IntentBuilder.SERVICE_IM_NUMBER) + "）为您服务");
        // The back arrow just closes the screen, with no result set for the caller.
        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

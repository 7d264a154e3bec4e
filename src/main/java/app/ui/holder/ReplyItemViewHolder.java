/*
 * Holds the views of a reply row. It passes itemView to the base holder and keeps only the user
 * name view in a field, while the other views are looked up into locals.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import locket.live.R;
import com.caltevex.android.widget.commentview.view.RoundAngleImageView;

import viewholder.BaseViewHolder2;

public final class ReplyItemViewHolder extends BaseViewHolder2 {
  public final TextView userName;
  public ReplyItemViewHolder(View itemView) {
    super(itemView);
    userName = itemView.findViewById(R.id.reply_item_userName);
    TextView time = itemView.findViewById(R.id.reply_item_time);
    TextView content = itemView.findViewById(R.id.reply_item_content);

    ImageView like = itemView.findViewById(R.id.reply_item_like);
    TextView prizes = itemView.findViewById(R.id.prizes);
    RoundAngleImageView ico = itemView.findViewById(R.id.ico);
  }
}

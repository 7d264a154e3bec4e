/*
 * Looks up a comment row's views by id once and keeps the user name, time, content and prizes text
 * views in fields for later binding.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import locket.live.R;
import com.caltevex.android.widget.commentview.view.RoundAngleImageView;

public final class CommentItemViewHolder {
  public final TextView userName;
  public final TextView time;
  public final TextView content;
  public final TextView prizes;

  public CommentItemViewHolder(View itemView) {
    // findViewById returns null for an id absent from the layout, so these fields are null when
    // itemView lacks them.
    userName = itemView.findViewById(R.id.comment_item_userName);
    time = itemView.findViewById(R.id.comment_item_time);
    content = itemView.findViewById(R.id.comment_item_content);

    ImageView like = itemView.findViewById(R.id.comment_item_like);
    prizes = itemView.findViewById(R.id.prizes);
    RoundAngleImageView ico = itemView.findViewById(R.id.ico);
  }
}

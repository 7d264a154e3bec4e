/*
 * Comment list subclass whose getComments returns null; it declares an empty holder type as its
 * element type.
 */
package app.ui.holder;

import java.util.List;

import comment.CommentListBase;
import comment.ViewHolderBase;

public final class CommentSection extends CommentListBase {
  @Override
  public final List<CommentSectionHolder> getComments() {
    return null;
  }

  public static final class CommentSectionHolder extends ViewHolderBase{}
}

package locket.live.ui.photo.status

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R

/** The sheet that holds the status friend picker. */
class BottomStatusSelectFriendBottomSheet(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

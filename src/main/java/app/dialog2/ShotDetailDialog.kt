/*
 * Shows shot details in a centered dialog. The four index values select a title, a body text and
 * an image resource from ShotDetailHelper. createContentView builds the view and fills it with
 * these. The dialog closes on a touch outside, on back, or on a tap of imageView.
 */
package app.dialog2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.binding.AvatarItemBinding2
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.dialog.base.CenterDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseFrameLayout2
import shotdetail.ShotDetailHelper

class ShotDetailDialog(private val indexOfHill : Int,
                       private val indexOfAngles : Int,
                       private val indexType : Int,
                       private val indexOfPlugged : Int,
                       context: Context) : DialogBuilder<CenterDialog>(context){

    override fun createDialog(context: Context): CenterDialog {
        return CenterDialog(context).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun createContentView(context: Context): View {
        return ShotDetailView(context).apply {

                // All three lookups pass the same four indexes in the same order.
                val title = ShotDetailHelper.getInstance().getTitleStr(indexOfHill,indexOfAngles,indexType,indexOfPlugged)
                setTitleStr(title)

                val content = ShotDetailHelper.getInstance().getTitleText(indexOfHill,indexOfAngles,indexType,indexOfPlugged)
                setTitleText(content)

                val imageRes = ShotDetailHelper.getInstance().getImageRes(indexOfHill,indexOfAngles,indexType,indexOfPlugged)
                this.setImage(imageRes)
        }
    }

    inner class ShotDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFrameLayout2(context, attrs, defStyleAttr){
        private lateinit var binding: AvatarItemBinding2

        override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
            // The setters below need binding to be assigned here first; before that, reading the
            // lateinit property throws.
            binding = AvatarItemBinding2.inflateInto(inflaterOf(this),this)

            getDialog().setCancelable(true)
            binding.remoteImage.setCornerRadius(AppUtil.dpToPx(12f).toFloat())
            // The height is the screen width minus 50dp, times 600/345. For example, with a width
            // of 1080px and 50dp equal to 150px: 930*600/345 = 1617px. Multiplying before dividing
            // keeps integer precision.
            binding.remoteImage.layoutParams.height = (AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(50f))*600/345
            binding.imageView.setOnClickListener {
                getDialog().dismiss()
            }
        }

        fun setImage(resId : Int){
            binding.remoteImage.setImageResource(resId)
        }
        fun setTitleStr(title: String){
            binding.subtitleView.text = title
        }
        fun setTitleText(text: String){
            binding.textView.text = text
        }

    }
}

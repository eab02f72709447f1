/*
 * Displays a list of service tiles in a RecyclerView and styles each tile from a shared status
 * string. The adapter keeps the caller's list of ServiceModel items. onCreateViewHolder inflates
 * one recycle_item layout per holder, and MyView caches that layout's four child views.
 * onBindViewHolder then fills those views for a given position. The styling comes from global
 * fields on Application, read at bind time and chosen by matching the item's name, so a tile
 * changes only when the RecyclerView rebinds it after those fields change. A tap on a tile is
 * passed out through the onItemClick callback with the position the tile was bound at.
 */
package com.jalvavel.app

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The list is held by reference, not copied. Items the caller adds or removes therefore show up in
 * getItemCount and onBindViewHolder, but the RecyclerView still needs a notify call before it
 * redraws them.
 */
class HorizontalAdapter(val list: ArrayList<ServiceModel>) : RecyclerView.Adapter<HorizontalAdapter.MyView>() {

    /**
     * Set by the owner to react to a tile tap. If it is left null, taps do nothing, because the
     * listener calls it with a safe call. It receives the adapter position, which the owner can
     * use to index the same list.
     */
    var onItemClick: ((position: Int) -> Unit)? = null
    var onItemClick1: ((position: Int) -> Unit)? = null

    /**
     * Holds the looked-up child views of one inflated tile, so each bind reuses them instead of
     * searching the view tree again. All four lookups run once, in the constructor. The layout
     * passed in must contain the icon, name, parentView and status ids, because a missing id
     * returns null, and assigning that to these non-null properties throws.
     */
    class MyView(view: View): RecyclerView.ViewHolder(view)
    {
        /**
         * Receives first the item's own icon and then the state icon. Both are set as its
         * background, not its image content.
         */
        var imageView: ImageView = view.findViewById(R.id.icon)
        var textView: TextView = view.findViewById(R.id.name)
        /**
         * Root of the whole tile. It takes both the click listener and the background that depends
         * on the state.
         */
        var parent: ConstraintLayout = view.findViewById(R.id.parentView)
        /**
         * Small indicator whose background shows the state: inactive dots, active dots, failed or
         * passed.
         */
        var status: ImageView = view.findViewById(R.id.status)
    }

    /**
     * The RecyclerView calls this only when no recycled holder is available, so the view lookups
     * in MyView happen once per holder rather than once per bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyView {
        // Inflate the XML layout as a View
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item, parent, false)
        return  MyView(view)
    }

    /**
     * Fills a holder in two passes. The first sets the item's own icon and name. The second, for
     * the twelve known names, applies a style driven by the status string; it replaces the icon
     * and sets the tile background, the indicator and the text colour. Holders are recycled, and
     * each of the four recognised status strings sets all four styled views. Any other value, or a
     * name with no branch, leaves the parent background, the indicator and the text colour as the
     * holder last had them.
     */
    override fun onBindViewHolder(holder: MyView, position: Int) {
        // The RecyclerView passes only positions below getItemCount, so this index stays inside
        // list as long as every change to the list is matched by a notify call.
        val item = list[position]
        // Every ContextCompat call in this method dereferences Application.appContext with !!, so
        // binding throws NullPointerException while that field is null. It must be set before the
        // list is first shown. item.icon is a drawable resource id that serves only as the
        // default; a matching branch below replaces it.
        holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!, item.icon)
        holder.textView.text = item.name
        // Each bind attaches a new listener, replacing the one from the holder's previous row. A
        // recycled tile therefore reports the index it is bound to now, not its old one.
        holder.parent.setOnClickListener{
            onItemClick?.invoke(position)
        }

        // Matches the display name exactly and case-sensitively against twelve fixed labels, and
        // each label reads its own field on Application. Within a branch, that field is compared
        // with the literal strings Null, Started, Failed and Success. The checks are separate if
        // statements, but a string can equal at most one of them, so at most one block runs per
        // bind.
        when (list[position].name) {


            "Main Speaker" -> {
                // The literal text "Null" is compared here, not Kotlin null; if the field held
                // null, none of the four checks would match. This idle state is the only one that
                // uses the plain bg background, the inactive dots, the speaker_in icon and a text
                // colour other than white.
                if (Application.mainSpeaker == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speaker_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                // Started, Failed and Success all share bg_active, white text and the speaker_act
                // icon. They differ only in the indicator: dots_active, failed or passed.
                if (Application.mainSpeaker == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speaker_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.mainSpeaker == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speaker_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                // Success uses the passed indicator. A later change of mainSpeaker back to
                // "Started" would swap it to the active dots, but only on the next bind.
                if (Application.mainSpeaker == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speaker_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }



            "Top Speaker" -> {
                // The Top Speaker tile reads Application.earpeace, a field whose name differs from
                // the label, so renaming or retyping that field means editing this branch. The
                // idle look uses ear_in, and the other three states use ear_act.
                if (Application.earpeace == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.ear_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.earpeace == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.ear_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                // Example: with earpeace set to "Failed", the Null and Started checks miss and
                // this block gives bg_active, the failed indicator, ear_act and white text; the
                // Success check after it misses as well.
                if (Application.earpeace == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.ear_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.earpeace == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.ear_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Bottom Microphone" -> {
                // Bottom Microphone is driven by Application.microMain. Its icon is botmic_in when
                // idle and botmic_act in the other three states.
                if (Application.microMain == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.botmic_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                // The Started state differs from Failed and Success only in its dots_active
                // indicator. The tile background and icon are the same for all three.
                if (Application.microMain == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.botmic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.microMain == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.botmic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.microMain == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.botmic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Multi Touch" -> {
                // Multi Touch reads Application.multiStatus and uses the multi_in and multi_act
                // icons. Because the comparison is exact, a value such as "started" in lower case
                // matches no block. The tile then keeps item.icon and whatever colours the holder
                // had before.
                if (Application.multiStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.multi_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.multiStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.multi_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.multiStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.multi_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.multiStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.multi_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Digitizer" -> {
                // Digitizer reads Application.digitazerStatus, spelled as it stands on
                // Application, and uses the digitizer_in and digitizer_act icons.
                if (Application.digitazerStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.digitizer_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.digitazerStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.digitizer_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.digitazerStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.digitizer_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.digitazerStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.digitizer_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            "GPS" -> {
                // GPS reads Application.gpsStatus. Trace: with gpsStatus "Success", the Null,
                // Started and Failed checks all miss, and the last block gives bg_active, the
                // passed indicator, gps_act and white text.
                if (Application.gpsStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.gps_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.gpsStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.gps_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.gpsStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.gps_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.gpsStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.gps_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            "LCD" -> {
                // LCD reads Application.lcdStatus and shows lcd_in when idle and lcd_act in the
                // other states. The tile background and text colour follow the same pattern as
                // every other branch.
                if (Application.lcdStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.lcd_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.lcdStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.lcd_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.lcdStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.lcd_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.lcdStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.lcd_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            "Flash" -> {
                // Flash reads Application.flashStatus. Its icon is flash_in when idle and
                // flash_act for Started, Failed and Success.
                if (Application.flashStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.flash_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.flashStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.flash_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.flashStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.flash_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.flashStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.flash_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Top Microphone" -> {
                // Top Microphone reads Application.topMicro. Its idle icon is speakmic_in, while
                // the other three states use speakermic_act. The two resource names differ by more
                // than the suffix, so renaming one does not rename the other.
                if (Application.topMicro == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speakmic_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.topMicro == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speakermic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.topMicro == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speakermic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.topMicro == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.speakermic_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Power Button" -> {
                // Power Button reads Application.powerButton and uses power_in when idle and
                // power_act otherwise. Like the other branches, it needs a rebind to show a new
                // value of that field.
                if (Application.powerButton == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.power_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.powerButton == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.power_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.powerButton == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.power_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.powerButton == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.power_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            "Vibration" -> {
                // Vibration reads Application.vibrationStatus and uses the vibration_in and
                // vibration_act icons.
                if (Application.vibrationStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.vibration_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.vibrationStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.vibration_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.vibrationStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.vibration_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.vibrationStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.vibration_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            "Proximity Sensor" -> {
                // Proximity Sensor reads Application.proximityStatus and uses proximity_in and
                // proximity_act. This is the last label. The when has no else branch, so a
                // ServiceModel with any other name gets only its own icon and name from the first
                // pass.
                if (Application.proximityStatus == "Null"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_inactive)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.proximity_in)
                    holder.textView.setTextColor(Color.parseColor("#5D9EFD"))
                }
                if (Application.proximityStatus == "Started"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.dots_active)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.proximity_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.proximityStatus == "Failed"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.failed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.proximity_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (Application.proximityStatus == "Success"){
                    holder.parent.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.bg_active)
                    holder.status.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.passed)
                    holder.imageView.background = ContextCompat.getDrawable(Application.appContext!!,R.drawable.proximity_act)
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

    /**
     * Reports the current size of the list the caller shares with this adapter. For an empty list,
     * the RecyclerView shows no tiles and never calls onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}

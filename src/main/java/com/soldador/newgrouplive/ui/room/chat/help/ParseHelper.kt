/*
 * Turns one chat message into styled text by adding to a SpannableStringBuilder that the caller
 * passes in, with one public method for each room layout: small or big class, portrait or
 * landscape. Each method first converts the message content through getSpannableString. That step
 * also saves an icon id in companion state, and the sender branch then reads the id back. The
 * branch chosen by msg.type hands the builder and that icon id to Tools.getImageStyleSpan, then
 * appends a sender label and the converted content. Because the icon id is shared, conversion must
 * always come before the icon step.
 */
package com.soldador.newgrouplive.ui.room.chat.help

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.room.face.EmojiTool
import com.soldador.newgrouplive.utils.Tools

/**
 * Only the companion members are used, so callers reach these methods through the class name and
 * never need an instance.
 */
class ParseHelper {

    /**
     * There is one drawableId for all callers, and every layout method overwrites it on each call.
     */
    companion object {

        //小班直播 竖版
        fun setSmallClassVerticalStyle(mContentView: TextView?, msg: MessageEntity, mBuilder: SpannableStringBuilder) {

            // The nullable view is force-unwrapped, so a null view throws NullPointerException
            // before anything is added to the builder; only its context is used.
            val mContext = mContentView!!.context

            // This must run before any getDrawableId call below, because it is the step that sets
            // the icon id for this message.
            val mSpannableString = getSpannableString(msg, mContext)

            // There is no else branch, so any other message type leaves the builder untouched,
            // although drawableId has already been updated by the conversion above.
            when (msg.type) {
                MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                    // The builder goes to the icon helper before the label is appended, which
                    // keeps the order icon, then label, then content.
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)/*添加 ： */
                    // The label is the fixed text plus a colon plus the blank string resource,
                    // styled with newlive_chatMsgStyle1; the content gets a white (#FFFFFF) color
                    // span in this portrait small-class layout.
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "主讲" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle1)).append(Tools.getTextColorSpan(mSpannableString,Color.parseColor("#FFFFFF")))
                }
                MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    // This is the same pattern as the main teacher, but it uses a different label
                    // text and newlive_chatMsgStyle2.
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "学习师" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle2)).append(Tools.getTextColorSpan(mSpannableString,Color.parseColor("#FFFFFF")))
                }
                MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    // For other students, the label comes from the message's nickName instead of
                    // fixed text.
                    mBuilder.append(Tools.getTextStyleSpan(mContext, msg.nickName + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle3)).append(Tools.getTextColorSpan(mSpannableString,Color.parseColor("#FFFFFF")))
                }
                MessageEntity.MSG_TYPE_SEFL -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    // This label has a space after the colon as well as the blank resource, unlike
                    // the other labels.
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "我" + ": " + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle4)).append(Tools.getTextColorSpan(mSpannableString,Color.parseColor("#FFFFFF")))
                }
                // System messages skip the icon step, so the line starts directly with the styled
                // label.
                MessageEntity.MSG_TYPE_SYSTEM -> {
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "系统消息" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle9)).append(Tools.getTextColorSpan(mSpannableString,Color.parseColor("#FFFFFF")))
                }
            }
        }

        //小班直播 横版
        fun setSmallClassLandStyle(mContentView: TextView?, msg: MessageEntity, mBuilder: SpannableStringBuilder) {
            // This matches the portrait small-class method in its labels and styles 1 to 4 and 9,
            // but here the content is styled with newlive_chatMsgStyle10 instead of a white color
            // span.
            val mContext = mContentView!!.context

            val mSpannableString = getSpannableString(msg, mContext)

            when (msg.type) {
                MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)/*添加 ： */
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "主讲" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle1)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "学习师" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle2)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, msg.nickName + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle3)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_SEFL -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "我" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle4)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_SYSTEM -> {
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "系统消息" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle9)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
            }
        }

        //大班直播 横版
        fun setBigClassLandStyle(mContentView: TextView?, msg: MessageEntity, mBuilder: SpannableStringBuilder) {
            // The landscape big-class layout styles its labels with newlive_chatMsgStyle5 to 8,
            // keeps style 9 for system messages and uses style 10 for content, like the
            // small-class landscape layout.
            val mContext = mContentView!!.context

            val mSpannableString = getSpannableString(msg, mContext)
            when (msg.type) {
                MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "主讲" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle5)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "学习师" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle6)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, msg.nickName + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle7)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_SEFL -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "我" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle8)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
                MessageEntity.MSG_TYPE_SYSTEM -> {
                    mBuilder.append(Tools.getTextStyleSpan(mContext, "系统消息" + ":" + mContext.getString(R.string.newlive_chat_msg_blank),R.style.newlive_chatMsgStyle9)).append(Tools.getTextStyleSpan(mContext, mSpannableString,R.style.newlive_chatMsgStyle10))
                }
            }
        }

        //大班直播 竖版
        fun setBigClassVerticalStyle(mContentView: TextView?,    msg: MessageEntity,   mBuilder: SpannableStringBuilder) {
            // Unlike the other layouts, this one uses no style resources, only color spans: each
            // sender has its own label color.
            val mContext = mContentView!!.context

            val mSpannableString = getSpannableString(msg, mContext)

            when (msg.type) {
                MessageEntity.MSG_TYPE_MAIN_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    // The main teacher label is colored #FF9366 and the content #222222.
                    mBuilder.append(Tools.getTextColorSpan("主讲" + ":" + mContext.getString(R.string.newlive_chat_msg_blank), Color.parseColor("#FF9366")))
                            .append(Tools.getTextColorSpan(mSpannableString, Color.parseColor("#222222")))
                }
                MessageEntity.MSG_TYPE_ASSISTANT_TEACHER -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextColorSpan("学习师" + ":" + mContext.getString(R.string.newlive_chat_msg_blank), Color.parseColor("#FFD173")))
                            .append(Tools.getTextColorSpan(mSpannableString, Color.parseColor("#222222")))
                }
                MessageEntity.MSG_TYPE_OTHRE_STUDENT -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    mBuilder.append(Tools.getTextColorSpan(msg.nickName + ":" + mContext.getString(R.string.newlive_chat_msg_blank), Color.parseColor("#95A2B2")))
                            .append(Tools.getTextColorSpan(mSpannableString, Color.parseColor("#222222")))
                }
                MessageEntity.MSG_TYPE_SEFL -> {
                    Tools.getImageStyleSpan(mContext, getDrawableId(), mBuilder)
                    // The user's own content is colored #000000, while every other sender's
                    // content here is #222222.
                    mBuilder.append(Tools.getTextColorSpan("我" + ":" + mContext.getString(R.string.newlive_chat_msg_blank), Color.parseColor("#4AE29C")))
                            .append(Tools.getTextColorSpan(mSpannableString,    Color.parseColor("#000000")))
                }
                MessageEntity.MSG_TYPE_SYSTEM -> {
                    // The system label is colored #1FB5FF and, as in the other layouts, has no
                    // icon before it.
                    mBuilder.append(Tools.getTextColorSpan("系统消息" + ":" + mContext.getString(R.string.newlive_chat_msg_blank), Color.parseColor("#1FB5FF")))
                            .append(Tools.getTextColorSpan(mSpannableString,    Color.parseColor("#222222")))
                }
            }
        }


        /**
         * This starts at 0 and keeps whatever the most recent conversion stored, even across
         * different layouts and messages.
         */
        private var drawableId = 0
        /**
         * Converts emoji in the message content, records an icon id for the converted text, and
         * returns the spannable that each layout method appends.
         */
        private fun getSpannableString(msg: MessageEntity, mContext: Context): SpannableString {
            // 转换表情。
            val content = msg.content

            // Messages flagged isClickFacePop go through Tools.getEmojiString with size 16f; all
            // others go through the EmojiTool singleton with size 20.
            val emojiString = if (msg.isClickFacePop) Tools.getEmojiString(mContext, content, 16f) else EmojiTool.getInstance().getEmojiString(mContext, content, 20)

            // The icon id is looked up from the emoji-converted string, not from the raw content,
            // and is stored for the following getImageStyleSpan call.
            setDrawableId(Tools.getIconFromPattern(mContext, emojiString))
            // The returned spannable is built from the same converted string that the icon was
            // looked up from.
            return Tools.getNewSpannable(mContext, emojiString)
        }

        private fun setDrawableId(res: Int) {
            drawableId = res
        }

        /**
         * This returns the id stored by the most recent getSpannableString call, or 0 if none has
         * run yet.
         */
        private fun getDrawableId(): Int {
            return drawableId
        }

    }
}

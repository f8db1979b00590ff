/*
 * Declares callbacks for updating a card display (its face image, name, button row, card style and
 * a light effect) and pairs them with SetViewEvent, a mutable value holder. The holder's fields
 * line up with the callback arguments: uri with setFace, cardName with setCardName, isShow,
 * ableflows and isAnimation with setButton, blueCard and isHiden with setBleCard, and dx with
 * showLight. The listener holds no state of its own. Because it is Serializable, Java
 * serialization of a concrete subclass succeeds only if that subclass's own fields are
 * serializable too.
 */
package com.minedex.dmportal.appstore.utils;

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.VIPCardBean;

import java.io.Serializable;

public abstract class SetViewListener implements Serializable {
    public abstract void setFace(String uri);
    public abstract void setCardName(String cardName);
    /**
     * The three arguments match the event's isShow, ableflows and isAnimation fields, so one
     * filled event can supply this whole call.
     */
    public abstract void setButton(boolean show, String[] ableflows, boolean isAnimation);
    /**
     * isBlueCard and hide correspond to the event's blueCard and isHiden fields.
     */
    public abstract void setBleCard(boolean isBlueCard, boolean hide);
    public abstract  void showLight(float dx);







    /**
     * Static, so it can be created without an enclosing listener; unlike the outer class it does
     * not implement Serializable. Every field keeps its Java default (null, 0 or false) until its
     * setter runs.
     */
    public  static class  SetViewEvent{
        /**
         * Free-form tag string; nothing in this class limits which values it may take.
         */
        private String event;
        private VIPCardBean.DataBean dataBean;
        private CardAuth cardAuth;
        private int position;
        private boolean isShow;
        private String[] ableflows;
        private boolean blueCard;
        private String uri;
        private String cardName;
        private boolean isAnimation;
        private boolean isHiden  ;
        private float dx;
       /**
        * Has no counterpart among the listener callbacks; it is carried only through its getter
        * and setter.
        */
       private String attachmentId;
        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public VIPCardBean.DataBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(VIPCardBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        public CardAuth getCardAuth() {
            return cardAuth;
        }

        public void setCardAuth(CardAuth cardAuth) {
            this.cardAuth = cardAuth;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * The array is returned as the same reference that was stored, so a change made through it
         * by either side is seen by the other.
         */
        public String[] getAbleflows() {
            return ableflows;
        }

        public void setAbleflows(String[] ableflows) {
            this.ableflows = ableflows;
        }

        public boolean isBlueCard() {
            return blueCard;
        }

        public void setBlueCard(boolean blueCard) {
            this.blueCard = blueCard;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public boolean isAnimation() {
            return isAnimation;
        }

        public void setAnimation(boolean animation) {
            isAnimation = animation;
        }

        public boolean isHiden() {
            return isHiden;
        }

        public void setHiden(boolean hiden) {
            isHiden = hiden;
        }

        public float getDx() {
            return dx;
        }

        public void setDx(float dx) {
            this.dx = dx;
        }

        public String getAttachmentId() {
            return attachmentId;
        }

        public void setAttachmentId(String attachmentId) {
            this.attachmentId = attachmentId;
        }
    }
}

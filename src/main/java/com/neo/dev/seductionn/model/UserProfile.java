/*
 * Holds one conversation line in eight parallel sets of eight string fields, one set per
 * conversation category. A caller fills only the set for its category and leaves the other seven
 * null. Each set holds the conversation id, the category's reference and name, the title, full and
 * short message, explanation and lock status. Being Serializable, the whole object, filled and
 * empty sets alike, is carried when it is serialized.
 */
package com.neo.dev.seductionn.model;

import java.io.Serializable;

/**
 * One conversation line. The conversation screen fills the set whose number is the item's
 * category position plus one (1 to 8).
 */
public class UserProfile implements Serializable {

    /**
     * Kept at 1 so that serialized forms stay readable after fields are added; changing the value
     * makes earlier serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization matches fields by name, so renaming any of these drops the value stored
     * under the old name when older serialized objects are read.
     */
    private String idConversation1, refConvCategory1, nameConvCategory1, title1, message1, messageMini1, explanation1, lockStatus1;
    private String idConversation2, refConvCategory2, nameConvCategory2, title2, message2, messageMini2, explanation2, lockStatus2;
    private String idConversation3, refConvCategory3, nameConvCategory3, title3, message3, messageMini3, explanation3, lockStatus3;
    private String idConversation4, refConvCategory4, nameConvCategory4, title4, message4, messageMini4, explanation4, lockStatus4;
    private String idConversation5, refConvCategory5, nameConvCategory5, title5, message5, messageMini5, explanation5, lockStatus5;
    private String idConversation6, refConvCategory6, nameConvCategory6, title6, message6, messageMini6, explanation6, lockStatus6;
    private String idConversation7, refConvCategory7, nameConvCategory7, title7, message7, messageMini7, explanation7, lockStatus7;
    private String idConversation8, refConvCategory8, nameConvCategory8, title8, message8, messageMini8, explanation8, lockStatus8;

    // set 1
    public String getIdConversation1() { return idConversation1; }
    public void setIdConversation1(String idConversation1) { this.idConversation1 = idConversation1; }
    public void setRefConvCategory1(String refConvCategory1) { this.refConvCategory1 = refConvCategory1; }
    public void setNameConvCategory1(String nameConvCategory1) { this.nameConvCategory1 = nameConvCategory1; }
    public String getTitle1() { return title1; }
    public void setTitle1(String title1) { this.title1 = title1; }
    public String getMessage1() { return message1; }
    public void setMessage1(String message1) { this.message1 = message1; }
    public String getMessageMini1() { return messageMini1; }
    public void setMessageMini1(String messageMini1) { this.messageMini1 = messageMini1; }
    public String getExplanation1() { return explanation1; }
    public void setExplanation1(String explanation1) { this.explanation1 = explanation1; }
    public String getLockStatus1() { return lockStatus1; }
    public void setLockStatus1(String lockStatus1) { this.lockStatus1 = lockStatus1; }

    // set 2
    public String getIdConversation2() { return idConversation2; }
    public void setIdConversation2(String idConversation2) { this.idConversation2 = idConversation2; }
    public void setRefConvCategory2(String refConvCategory2) { this.refConvCategory2 = refConvCategory2; }
    public void setNameConvCategory2(String nameConvCategory2) { this.nameConvCategory2 = nameConvCategory2; }
    public String getTitle2() { return title2; }
    public void setTitle2(String title2) { this.title2 = title2; }
    public String getMessage2() { return message2; }
    public void setMessage2(String message2) { this.message2 = message2; }
    public String getMessageMini2() { return messageMini2; }
    public void setMessageMini2(String messageMini2) { this.messageMini2 = messageMini2; }
    public String getExplanation2() { return explanation2; }
    public void setExplanation2(String explanation2) { this.explanation2 = explanation2; }
    public String getLockStatus2() { return lockStatus2; }
    public void setLockStatus2(String lockStatus2) { this.lockStatus2 = lockStatus2; }

    // set 3
    public String getIdConversation3() { return idConversation3; }
    public void setIdConversation3(String idConversation3) { this.idConversation3 = idConversation3; }
    public void setRefConvCategory3(String refConvCategory3) { this.refConvCategory3 = refConvCategory3; }
    public void setNameConvCategory3(String nameConvCategory3) { this.nameConvCategory3 = nameConvCategory3; }
    public String getTitle3() { return title3; }
    public void setTitle3(String title3) { this.title3 = title3; }
    public String getMessage3() { return message3; }
    public void setMessage3(String message3) { this.message3 = message3; }
    public String getMessageMini3() { return messageMini3; }
    public void setMessageMini3(String messageMini3) { this.messageMini3 = messageMini3; }
    public String getExplanation3() { return explanation3; }
    public void setExplanation3(String explanation3) { this.explanation3 = explanation3; }
    public String getLockStatus3() { return lockStatus3; }
    public void setLockStatus3(String lockStatus3) { this.lockStatus3 = lockStatus3; }

    // set 4
    public String getIdConversation4() { return idConversation4; }
    public void setIdConversation4(String idConversation4) { this.idConversation4 = idConversation4; }
    public void setRefConvCategory4(String refConvCategory4) { this.refConvCategory4 = refConvCategory4; }
    public void setNameConvCategory4(String nameConvCategory4) { this.nameConvCategory4 = nameConvCategory4; }
    public String getTitle4() { return title4; }
    public void setTitle4(String title4) { this.title4 = title4; }
    public String getMessage4() { return message4; }
    public void setMessage4(String message4) { this.message4 = message4; }
    public String getMessageMini4() { return messageMini4; }
    public void setMessageMini4(String messageMini4) { this.messageMini4 = messageMini4; }
    public String getExplanation4() { return explanation4; }
    public void setExplanation4(String explanation4) { this.explanation4 = explanation4; }
    public String getLockStatus4() { return lockStatus4; }
    public void setLockStatus4(String lockStatus4) { this.lockStatus4 = lockStatus4; }

    // set 5
    public String getIdConversation5() { return idConversation5; }
    public void setIdConversation5(String idConversation5) { this.idConversation5 = idConversation5; }
    public void setRefConvCategory5(String refConvCategory5) { this.refConvCategory5 = refConvCategory5; }
    public void setNameConvCategory5(String nameConvCategory5) { this.nameConvCategory5 = nameConvCategory5; }
    public String getTitle5() { return title5; }
    public void setTitle5(String title5) { this.title5 = title5; }
    public String getMessage5() { return message5; }
    public void setMessage5(String message5) { this.message5 = message5; }
    public String getMessageMini5() { return messageMini5; }
    public void setMessageMini5(String messageMini5) { this.messageMini5 = messageMini5; }
    public String getExplanation5() { return explanation5; }
    public void setExplanation5(String explanation5) { this.explanation5 = explanation5; }
    public String getLockStatus5() { return lockStatus5; }
    public void setLockStatus5(String lockStatus5) { this.lockStatus5 = lockStatus5; }

    // set 6
    public String getIdConversation6() { return idConversation6; }
    public void setIdConversation6(String idConversation6) { this.idConversation6 = idConversation6; }
    public void setRefConvCategory6(String refConvCategory6) { this.refConvCategory6 = refConvCategory6; }
    public void setNameConvCategory6(String nameConvCategory6) { this.nameConvCategory6 = nameConvCategory6; }
    public String getTitle6() { return title6; }
    public void setTitle6(String title6) { this.title6 = title6; }
    public String getMessage6() { return message6; }
    public void setMessage6(String message6) { this.message6 = message6; }
    public String getMessageMini6() { return messageMini6; }
    public void setMessageMini6(String messageMini6) { this.messageMini6 = messageMini6; }
    public String getExplanation6() { return explanation6; }
    public void setExplanation6(String explanation6) { this.explanation6 = explanation6; }
    public String getLockStatus6() { return lockStatus6; }
    public void setLockStatus6(String lockStatus6) { this.lockStatus6 = lockStatus6; }

    // set 7
    public String getIdConversation7() { return idConversation7; }
    public void setIdConversation7(String idConversation7) { this.idConversation7 = idConversation7; }
    public void setRefConvCategory7(String refConvCategory7) { this.refConvCategory7 = refConvCategory7; }
    public void setNameConvCategory7(String nameConvCategory7) { this.nameConvCategory7 = nameConvCategory7; }
    public String getTitle7() { return title7; }
    public void setTitle7(String title7) { this.title7 = title7; }
    public String getMessage7() { return message7; }
    public void setMessage7(String message7) { this.message7 = message7; }
    public String getMessageMini7() { return messageMini7; }
    public void setMessageMini7(String messageMini7) { this.messageMini7 = messageMini7; }
    public String getExplanation7() { return explanation7; }
    public void setExplanation7(String explanation7) { this.explanation7 = explanation7; }
    public String getLockStatus7() { return lockStatus7; }
    public void setLockStatus7(String lockStatus7) { this.lockStatus7 = lockStatus7; }

    // set 8
    public String getIdConversation8() { return idConversation8; }
    public void setIdConversation8(String idConversation8) { this.idConversation8 = idConversation8; }
    public void setRefConvCategory8(String refConvCategory8) { this.refConvCategory8 = refConvCategory8; }
    public void setNameConvCategory8(String nameConvCategory8) { this.nameConvCategory8 = nameConvCategory8; }
    public String getTitle8() { return title8; }
    public void setTitle8(String title8) { this.title8 = title8; }
    public String getMessage8() { return message8; }
    public void setMessage8(String message8) { this.message8 = message8; }
    public String getMessageMini8() { return messageMini8; }
    public void setMessageMini8(String messageMini8) { this.messageMini8 = messageMini8; }
    public String getExplanation8() { return explanation8; }
    public void setExplanation8(String explanation8) { this.explanation8 = explanation8; }
    public String getLockStatus8() { return lockStatus8; }
    public void setLockStatus8(String lockStatus8) { this.lockStatus8 = lockStatus8; }
}

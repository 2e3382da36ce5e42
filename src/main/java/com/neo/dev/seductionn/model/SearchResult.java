/*
 * Holds the text of one opener in six parallel sets of seven string fields. A caller fills only
 * the set for the item's category and leaves the others null. Being Serializable, an instance
 * carries every set, filled and empty alike, when it is serialized.
 */
package com.neo.dev.seductionn.model;

import java.io.Serializable;

/**
 * One opener. The openers screen fills the set whose number matches the item's category
 * (no number for the first category, then 1 to 5); the search screen uses the unnumbered set.
 */
public class SearchResult implements Serializable {

    /**
     * Fixed, so that objects serialized before a field is added or removed still deserialize;
     * changing the value makes those older forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids and lock status are kept as text, as received. In the JSON read by SearchFragment, a
     * lock_status of "0" marks an unlocked opener.
     */
    private String id, categoryName, title, message, messageMini, explanation, lockStatus;
    /**
     * Each numbered line mirrors the unnumbered one field for field. Set n belongs to the n-th
     * category after the first, so the fourth category fills the fields ending in 3.
     */
    private String id1, categoryName1, title1, message1, messageMini1, explanation1, lockStatus1;
    private String id2, categoryName2, title2, message2, messageMini2, explanation2, lockStatus2;
    private String id3, categoryName3, title3, message3, messageMini3, explanation3, lockStatus3;
    private String id4, categoryName4, title4, message4, messageMini4, explanation4, lockStatus4;
    private String id5, categoryName5, title5, message5, messageMini5, explanation5, lockStatus5;

    // unnumbered set
    public String getId() { return id; }
    /**
     * SearchFragment fills id, title, categoryName, message and explanation here; messageMini and
     * lockStatus stay null for its items.
     */
    public void setId(String id) { this.id = id; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    /**
     * messageMini is a separate field from message, and neither is derived from the other here.
     */
    public String getMessageMini() { return messageMini; }
    public void setMessageMini(String messageMini) { this.messageMini = messageMini; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getLockStatus() { return lockStatus; }
    public void setLockStatus(String lockStatus) { this.lockStatus = lockStatus; }

    // set 1
    public String getId1() { return id1; }
    /**
     * Set 1 serves the second category. Setters overwrite without checks, so a null or empty
     * string is stored as given.
     */
    public void setId1(String id1) { this.id1 = id1; }
    public void setCategoryName1(String categoryName1) { this.categoryName1 = categoryName1; }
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
    public String getId2() { return id2; }
    /**
     * Set 2 serves the third category. A getter never falls back to another set, so reading title2
     * from an item filled in set 1 returns null.
     */
    public void setId2(String id2) { this.id2 = id2; }
    public void setCategoryName2(String categoryName2) { this.categoryName2 = categoryName2; }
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
    public String getId3() { return id3; }
    /**
     * Set 3 serves the fourth category. The sets are independent, so one item may carry several at
     * once. Equality is Object's default, so two items with the same text are still different.
     */
    public void setId3(String id3) { this.id3 = id3; }
    public void setCategoryName3(String categoryName3) { this.categoryName3 = categoryName3; }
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
    public String getId4() { return id4; }
    /**
     * Set 4 serves the fifth category. Its lock status is the string as received; callers compare
     * it, not this class.
     */
    public void setId4(String id4) { this.id4 = id4; }
    public void setCategoryName4(String categoryName4) { this.categoryName4 = categoryName4; }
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
    public String getId5() { return id5; }
    /**
     * Set 5 serves the sixth and last category. A seventh category has no set here, so adding one
     * means a new line of fields and accessors.
     */
    public void setId5(String id5) { this.id5 = id5; }
    public void setCategoryName5(String categoryName5) { this.categoryName5 = categoryName5; }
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
}

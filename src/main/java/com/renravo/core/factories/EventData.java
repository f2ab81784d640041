package com.renravo.core.factories;

/**
 * Mutable holder for one event. The constructor is private, so instances come from makeInstance
 * only.
 */
public class EventData {

    private String numberPhone;
    private String nameContact;
    private String messageSubject;
    private String messageBody;
    private int indexOnIcc;
    /**
     * These Integer fields may be null. Unboxing a null one into int throws NullPointerException.
     */
    private Integer systemIndicatorNumber;
    private Integer vibraPatternID;
    private boolean silentMode;

    private EventData() {
    }

    /**
     * Copies every argument as given, with no checks. Null strings and null Integers are stored
     * unchanged.
     */
    public static EventData makeInstance(int indexOnIcc, Integer systemIndicatorNumber,
                                         String numberPhone, String nameContact, String messageSubject,
                                         String messageBody, Integer vibraPatternID, boolean silentMode){
       EventData eventData = new EventData();
        eventData.setIndexOnIcc(indexOnIcc);
        eventData.setNumberPhone(numberPhone);
        eventData.setNameContact(nameContact);
        eventData.setMessageSubject(messageSubject);
        eventData.setMessageBody(messageBody);
        eventData.setSystemIndicatorNumber(systemIndicatorNumber);
        eventData.setVibraPatternID(vibraPatternID);
        eventData.setSilentMode(silentMode);
        return eventData;
    }

    /**
     * Defaults to 0 only if set before use. makeInstance always sets it.
     */
    public int getIndexOnIcc() {
        return indexOnIcc;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public String getNameContact() {
        return nameContact;
    }

    public String getNumberPhone() {
        return numberPhone;
    }

    public Integer getSystemIndicatorNumber() {
        return systemIndicatorNumber;
    }

    public Integer getVibraPatternID() {
        return vibraPatternID;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setIndexOnIcc(int indexOnIcc) {
        this.indexOnIcc = indexOnIcc;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public void setNameContact(String nameContact) {
        this.nameContact = nameContact;
    }

    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setSystemIndicatorNumber(Integer systemIndicatorNumber) {
        this.systemIndicatorNumber = systemIndicatorNumber;
    }

    public void setVibraPatternID(Integer vibraPatternID) {
        this.vibraPatternID = vibraPatternID;
    }
}

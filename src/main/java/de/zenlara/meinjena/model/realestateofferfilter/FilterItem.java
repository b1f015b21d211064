/*
 * One selectable filter choice made of an operator, a value and a text describing it.
 * getSqlFormattedValue turns the value into a form that can be placed in SQL, and equals compares
 * all three fields. The Parcelable members write and read the same three fields, so an item can be
 * passed inside an Android Parcel.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FilterItem implements Parcelable {

    private Operator operator;
    private String descriptionText;
    private Object value;

    public FilterItem(Operator operator, Object value, String descriptionText) {
        this.operator = operator;
        this.value = value;
        this.descriptionText = descriptionText;
    }

    /**
     * Strings come back wrapped in single quotes, so O'Brien becomes 'O''Brien'; any other value,
     * such as an Integer 500, is returned as is.
     */
    public Object getSqlFormattedValue() {
        // single quotes are doubled so the value stays a single SQL string literal
        return value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : value;
    }

    public Object getValue() {
        return this.value;
    }


    public String getDescriptionText() {
        return descriptionText;
    }

    public Operator getOperator() {
        return operator;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or any object that is not a FilterItem fails the instanceof check, so
        // the result is false; otherwise Objects.equals lets null fields match null fields.
        boolean result = true;
        boolean sameInstance = (o instanceof FilterItem);

        result &= sameInstance;

        if (sameInstance) {
            FilterItem other = (FilterItem) o;

            result &= Objects.equals(this.getDescriptionText(), other.getDescriptionText());
            result &= Objects.equals(this.getOperator(), other.getOperator());
            result &= Objects.equals(this.getValue(), other.getValue());
        }

        return result;
    }

    /*
      Methods and fields to enable this class to implement Parcelable
     */

    private FilterItem(Parcel parcel) {
        // Reads in the same order that writeToParcel writes (operator, description, value);
        // changing one order without the other mixes up the fields.
        operator = (Operator) parcel.readSerializable();
        descriptionText = parcel.readString();
        value = parcel.readValue(Object.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(getOperator());
        parcel.writeString(getDescriptionText());
        parcel.writeValue(getValue());
    }

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel parcel) {
            return new FilterItem(parcel);
        }

        @Override
        public FilterItem[] newArray(int i) {
            return new FilterItem[i];
        }
    };
}

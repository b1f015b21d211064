package de.zenlara.meinjena.model.realestateofferfilter;

public enum Operator {
    GreaterThan, //the real estate's column value is greater than X
    SmallerThan, //the real estate's column value is smaller than X
    GreaterEquals, //the real estate's column value is greater or equal than X
    SmallerEquals, //the real estate's column value is smaller or equal than X
    Equals, //the real estate's column value is equal to X
    Like // the real estate's column value is like X

}

/*
 * Holds a name, a title and a song string as public fields.
 */
package com.valrilia.TeachinAlphabet;

public class Models {
    public String name;
    public String title;
    public String song ;
}

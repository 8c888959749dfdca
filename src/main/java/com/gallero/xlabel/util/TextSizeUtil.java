/*
 * Moves a font size one step up or down through a fixed ascending list of sizes, and stops at
 * either end.
 */
package com.gallero.xlabel.util;

public class TextSizeUtil {
    //可选字号，从小到大
    private float[] values = {5,5.5F,6.5F,7.5F,8,9,10,10.5F,11,12,14,16,18,20,22,26,28,36,48,56,72};

    /**
     * The match uses exact float equality, and a size not in the list counts as the largest. So
     * enlarge(12) returns 14, enlarge(72) stays 72, and enlarge(13) returns 72.
     */
    public float enlarge(float value){
        int index = values.length-1;
        for (int i = 0;i<=values.length-1;i++){
            if (values[i] == value){
                index = i;
                break;
            }
        }

        float temp = 0;
        if (index !=values.length-1){
            temp =  values[index+1];
        }else {
            temp =  values[index];
        }

        return  temp;
    }

    /**
     * A size not in the list counts as the first entry. So reduce(12) returns 11, reduce(5) stays
     * 5, and reduce(13) returns 5.
     */
    public float reduce(float value){
        int index = 0;
        for (int i = 0;i<=values.length-1;i++){
            if (values[i] == value){
                index = i;
                break;
            }
        }

        float temp = 0;
        if (index !=0){
            temp =  values[index-1];
        }else {
            temp =  values[0];
        }

        return  temp;
    }
}

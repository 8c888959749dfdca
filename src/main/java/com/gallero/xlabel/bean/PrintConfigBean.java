/*
 * Carries print settings for one job: a count, a printSeed value and a density level. The getters
 * translate the density level into each command language's scale. The no-arg constructor sets
 * count 1, printSeed 0 and density 1.
 */
package com.gallero.xlabel.bean;

public class PrintConfigBean {
    private int count = -1;
    private int printSeed = -1;
    private int printDensity = -1;



    public PrintConfigBean() {
        this.count = 1;
        this.printSeed = 0;
        this.printDensity = 1;
    }

    public PrintConfigBean(int count, int printSeed, int printDensity) {
        this.count = count;
        this.printSeed = printSeed;
        this.printDensity = printDensity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrintSeed() {
        return printSeed;
    }

    public void setPrintSeed(int printSeed) {
        this.printSeed = printSeed;
    }

    /**
     * ESC指令浓度
     */
    public int getESCPrintDensity() {
        return printDensity;
    }

    /**
     * TSC指令 1-15
     */

    public int getTSCPrintDensity() {
        // Only levels 1, 4 and 7 are mapped, to 1, 7 and 14 on the TSC scale. Any other level
        // falls back to 1.
        switch (printDensity) {
            case 1:
                return 1;
            case 4:
                return 7;
            case 7:
                return 14;
        }
        return 1;
    }

    /**
     * zpl指令 1-30
     */

    public int getZPLPrintDensity() {
        // Levels 1, 4 and 7 map to 5, 16 and 26. Any other level gives 8, unlike the TSC fallback,
        // which equals the level-1 value.
        switch (printDensity) {
            case 1:
                return 5;
            case 4:
                return 16;
            case 7:
                return 26;
        }
        return 8;
    }

    public void setPrintDensity(int printDensity) {
        this.printDensity = printDensity;
    }
}

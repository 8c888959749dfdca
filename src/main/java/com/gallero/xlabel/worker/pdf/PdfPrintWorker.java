/*
 * Prints a range of PdfView pages as raster images to a connected printer. print checks the
 * connection, stores the template, print settings and view in fields, and reads the stored print
 * mode. After a connection test it starts a chain of AsyncTasks: ESC for mode 1, and the
 * TSC-or-ZPL builder otherwise. Each task scrolls the view to one page, waits, rebuilds the shared
 * printBytesData list from the rendered bitmap and sends it. Only a task's success callback starts
 * the next one, so pages go out one at a time until every copy of the range is done.
 */
package com.gallero.xlabel.worker.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.listener.XlabelTestConnectListener;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelNewOrderUtil;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.ZPLCommand;
import com.gallero.xlabel.widget.pdf.PdfView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.DataForSendToPrinterTSC;
import net.posprinter.utils.PosSetting;

public class PdfPrintWorker extends PdfPrintV2P.Presenter {
    private XlabelPrintUtil xlabelPrintUtil = XlabelPrintUtil.getInstance();

    /**
     * Holds the command chunks for the page being sent. Each task clears and refills it and hands
     * it to the printer through ProcessData, so only one page's commands are held at a time.
     */
    private List<byte[]> printBytesData = null;
    private TemplateConfigBean templateBean = null;
    private PrintConfigBean printConfigBean = null;
    private PdfView pdfView = null;
    /**
     * 1 selects ESC commands, 2 TSC commands and 3 ZPL commands. print overwrites it from the Hawk
     * key device_print_mode, defaulting to 2. Any other value runs the TSC/ZPL task chain with no
     * commands added.
     */
    private int printMode = 1;

    /**
     * TSC/CPCL指令拼接(位图打印)
     */
    @SuppressWarnings("ConstantConditions")
    private void addBitmapForTscOrCpcl(int printCount) {
        // Builds one page's commands from whatever the view currently shows through
        // getPrintBitmap(-1); a null bitmap returns with nothing added. printCount goes into the
        // final print or pq command, and the tasks always pass 1.
        if (printMode == 2) {
            Bitmap customizedBitmap = pdfView.getPrintBitmap(-1);
            if (customizedBitmap == null) {
                return;
            }

            // The cast applies after the multiply, so a fractional offset is scaled first: 1.7
            // with ratio 8 gives 13.
            int hOffset = (int) (templateBean.gethOffset() * ConvertUtil.getRatio());// 横向偏移
            int vOffset = (int) (templateBean.getvOffset() * ConvertUtil.getRatio());// 纵向偏移
            // The setup commands (density, paper detection, label size and cutter settings) all
            // come before cls, and the bitmap strips follow it.
            printBytesData.add(new byte[]{13, 10});
            printBytesData.add(DataForSendToPrinterTSC.density(printConfigBean.getTSCPrintDensity()));

            // 纸张类型
            if (templateBean.getPaperType() == 3) {
                // Paper type 3 adds blineBymm with the black-label gap and offset, types 1 and 4
                // add gapBymm with the template gap, type 2 adds a zero gap, and any other type
                // adds no paper command.
                printBytesData.add(DataForSendToPrinterTSC.blineBymm(templateBean.getBlackLabelGap(), templateBean.getBlackLabelOffset()));
            } else if (templateBean.getPaperType() == 1 || templateBean.getPaperType() == 4) {
                printBytesData.add(DataForSendToPrinterTSC.gapBymm(templateBean.getGap(), 0.0));
            } else if (templateBean.getPaperType() == 2) {
                printBytesData.add(DataForSendToPrinterTSC.gapBymm(0.0, 0.0));
            }
            int width = templateBean.getWidth();
            int height = templateBean.getHeight();
            printBytesData.add(DataForSendToPrinterTSC.sizeBymm(width, height));
            // peelOrTear 1 turns peel on and tear off, 2 does the reverse, and 0 or any other
            // value adds neither command.
            switch (templateBean.getPeelOrTear()) {
                case 0://无裁切
                    break;
                case 1://撕纸
                    printBytesData.add(XlabelNewOrderUtil.peel(true));
                    printBytesData.add(XlabelNewOrderUtil.tear(false));
                    break;
                case 2://切割
                    printBytesData.add(XlabelNewOrderUtil.peel(false));
                    printBytesData.add(XlabelNewOrderUtil.tear(true));
                    break;
            }
            printBytesData.add(DataForSendToPrinterTSC.cls());

            // Rotation and offsets are applied before cutting, so each strip already carries the
            // shifted, rotated image.
            Bitmap bitmap = dealRotateMoveBimap(templateBean.getPrintDirection(), hOffset, vOffset, customizedBitmap);
            List<Bitmap> bitmaps = xlabelPrintUtil.cutBitmap(bitmap);

            // Strips are stacked by a running y: heights 100, 100 and 40 are placed at y 0, 100
            // and 200, rebuilding the full image on the label.
            int add = 0;
            for (int i = 0; i <= bitmaps.size() - 1; i++) {
                Bitmap bitmap1 = bitmaps.get(i);
                printBytesData.add(DataForSendToPrinterTSC.bitmap(0, add, 0, bitmap1, BitmapToByteData.BmpType.Dithering));
                add = add + bitmap1.getHeight();
            }
            printBytesData.add(DataForSendToPrinterTSC.print(printCount));
        } else if (printMode == 3) {
            Bitmap customizedBitmap = pdfView.getPrintBitmap(-1);
            if (customizedBitmap == null) {
                return;
            }

            int hOffset = (int) (templateBean.gethOffset() * ConvertUtil.getRatio());// 横向偏移
            int vOffset = (int) (templateBean.getvOffset() * ConvertUtil.getRatio());// 纵向偏移
            Bitmap bitmap = dealRotateMoveBimap(templateBean.getPrintDirection(), hOffset, vOffset, customizedBitmap);
            // This branch cuts strips with cutZPLBitmap, while mode 2 and the ESC path use
            // cutBitmap.
            List<Bitmap> bitmaps = xlabelPrintUtil.cutZPLBitmap(bitmap);

            int width = templateBean.getWidth();
            int height = templateBean.getHeight();
            printBytesData.add(ZPLCommand.sizeBymm(width, height));
            //纸张类型
            if (templateBean.getPaperType() == 3) {
                printBytesData.add(ZPLCommand.blineBymm(templateBean.getBlackLabelGap(), templateBean.getBlackLabelOffset()));
            } else if (templateBean.getPaperType() == 1 || templateBean.getPaperType() == 4) {
                printBytesData.add(ZPLCommand.gapBymm(templateBean.getGap(), 0.0));
            } else if (templateBean.getPaperType() == 2) {
                printBytesData.add(ZPLCommand.gapBymm(0.0, 0.0));
            }
            //开始
            printBytesData.add(ZPLCommand.xa());
            //打印密度
            printBytesData.add(ZPLCommand.sd(printConfigBean.getZPLPrintDensity()));
            //标签宽度
            printBytesData.add(ZPLCommand.pwBymm(width));
            //标签高度
            printBytesData.add(ZPLCommand.llBymm(height));
            int add = 0;
            for (Bitmap bitmap1 : bitmaps) {
                printBytesData.add(ZPLCommand.fo(0, add));
                printBytesData.add(ZPLCommand.bitmap(bitmap1));
                add = add + bitmap1.getHeight();
            }

            //打印份数
            printBytesData.add(ZPLCommand.pq(printCount));
            //结束
            printBytesData.add(ZPLCommand.xz());
        }
    }

    /**
     * ESC指令拼接(位图打印)
     */
    private void addBitmapForESC() {
        // Builds ESC commands for the current page: printer init and density, each strip as a
        // raster image, then printAndFeed(2). When the template asks for cut paper, an extra line
        // feed and the cut command follow. A null bitmap returns with nothing added.
        Bitmap customizedBitmap = pdfView.getPrintBitmap(-1);
        if (customizedBitmap == null) {
            return;
        }

        int hOffset = (int) (templateBean.gethOffset() * ConvertUtil.getRatio());// 横向偏移
        int vOffset = (int) (templateBean.getvOffset() * ConvertUtil.getRatio());// 纵向偏移
        Bitmap bitmap = dealRotateMoveBimap(templateBean.getPrintDirection(), hOffset, vOffset, customizedBitmap);
        List<Bitmap> bitmaps = xlabelPrintUtil.cutBitmap(bitmap);

        printBytesData.add(DataForSendToPrinterPos80.initializePrinter());
        printBytesData.add(PosSetting.printDensity(printConfigBean.getESCPrintDensity()));
        for (Bitmap bitmap1 : bitmaps) {
            // Strips are converted with Threshold here, while the TSC path uses Dithering.
            printBytesData.add(BitmapToByteData.rasterBmpToSendData(0, bitmap1, BitmapToByteData.BmpType.Threshold));
        }
        printBytesData.add(DataForSendToPrinterPos58.printAndFeed(2));
        if (templateBean.isCutPaper()) {
            printBytesData.add(DataForSendToPrinterPos58.printAndFeedLine());
            printBytesData.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
        }
    }

    /**
     * TSC/CPCL打印(多线程)
     */
    private void printBitmapByTscOrCpcl(int halfProductPageStart, int halfProductPageEnd) {
        // The page count is end minus start plus one, so pages 2 to 4 give 3; it lets later copies
        // restart at the first page. count becomes the task's totalCount, the number of passes
        // over the range.
        int count = printConfigBean.getCount();
        new PrintTscOrCpclTadk(0, 0, count, halfProductPageStart, halfProductPageEnd, halfProductPageEnd - halfProductPageStart + 1)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * ESC打印(多线程)
     */
    private void printBitmapByESC(int halfProductPageStart, int halfProductPageEnd) {
        // Starts the same chain as the TSC path, but with PrintESCTadk; the first task begins at
        // copy index 0 on the first page.
        int count = printConfigBean.getCount();
        new PrintESCTadk(0, 0, count, halfProductPageStart, halfProductPageEnd, halfProductPageEnd - halfProductPageStart + 1)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void print(Context context, TemplateConfigBean templateConfig, PrintConfigBean printConfig, PdfView pdfView, int startPage, int endPage) {
        // Fails at once with type 1 when no printer is connected, before any field is changed.
        if (!XlabelPrintUtil.getInstance().isConnected()) {
            if (v != null) {
                v.printFailure(1, null);
            }
            return;
        }

        // A chain already running reads these same fields, so another call replaces its settings
        // and its command list for the remaining pages.
        templateBean = templateConfig;
        printConfigBean = printConfig;
        this.pdfView = pdfView;
        printBytesData = new ArrayList<>();

        printMode = Hawk.get("device_print_mode", 2);
        // testConnected runs even after isConnected passes. On failure the status is reset and the
        // view gets type 1, the same code as no connection.
        xlabelPrintUtil.testConnected(context, new XlabelTestConnectListener() {
            @Override
            public void onSuccess() {
                LogUtil.e("t", "连接正常");
                if (printMode == 1) {
                    printBitmapByESC(startPage, endPage);
                } else {
                    printBitmapByTscOrCpcl(startPage, endPage);
                }
            }

            @Override
            public void onFailure() {
                LogUtil.e("t", "连接异常");
                xlabelPrintUtil.resetStatus();
                if (v != null) {
                    v.printFailure(1, null);
                }
            }
        });
    }

    /**
     * TSC/CPCL打印（异步任务）
     */
    class PrintTscOrCpclTadk extends AsyncTask<Void, Void, Void> {
        private int printCount = -1;//指令打印份数
        private int printIndexShouldStart = -1;//当前打印索引
        private int currentIndex = -1; //连印的当前打印索引
        private int totalCount = -1;//当前打印总张数
        private int halfProductPageStart = -1;//半成品打印开始页
        private int halfProductPageEnd = -1;//半成品打印结束页
        private int printTotalCount = -1;//半成品打印总页数

        public PrintTscOrCpclTadk(int printIndexShouldStart, int currentIndex, int printCount, int halfProductPageStart, int halfProductPageEnd, int printTotalCount) {
            this.printCount = 1;//因为每次是单次打印，所以不存在连印
            this.printIndexShouldStart = printIndexShouldStart;
            this.currentIndex = currentIndex;
            // The copies argument is stored in totalCount, so extra copies come from rerunning the
            // page range rather than from the print command's count.
            this.totalCount = printCount;
            this.halfProductPageStart = halfProductPageStart;
            this.halfProductPageEnd = halfProductPageEnd;
            this.printTotalCount = printTotalCount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the scroll happens there; doInBackground then
            // renders whatever page the view shows after its delay.
            pdfView.scrollToPage(halfProductPageStart, false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {//延时一秒，等待页面滚动
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The shared list is reused rather than replaced, and ProcessData hands this same list
            // to WriteSendData.
            printBytesData.clear();
            addBitmapForTscOrCpcl(printCount);
            xlabelPrintUtil.getOperator().WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    // Moves to the next page of the current copy if one remains. Otherwise, if
                    // copies remain, it restarts at end minus page count plus one, the first page.
                    // For pages 2 to 4 and count 2: pages 2, 3, 4 at copy 0, then 2, 3, 4 at copy
                    // 1, then printSuccess after six sends. A count of 0 or 1 prints the range
                    // once.
                    if ((halfProductPageStart + 1) <= halfProductPageEnd) {
                        new PrintTscOrCpclTadk(printIndexShouldStart + 1, currentIndex, totalCount, halfProductPageStart + 1, halfProductPageEnd, printTotalCount)
                                .executeOnExecutor(Executors.newCachedThreadPool());

                    } else if ((currentIndex + 1) <= (totalCount - 1)) {
                        new PrintTscOrCpclTadk(printIndexShouldStart + 1, currentIndex + 1, totalCount, halfProductPageEnd - printTotalCount + 1, halfProductPageEnd, printTotalCount)
                                .executeOnExecutor(Executors.newCachedThreadPool());
                    } else {
                        if (v != null) {
                            v.printSuccess();
                        }
                    }
                }

                @Override
                public void OnFailed() {
                    // A failed send stops the chain: no further task starts, the status is reset
                    // and the view gets type 2.
                    xlabelPrintUtil.resetStatus();
                    if (v != null) {
                        v.printFailure(2, null);
                    }
                }
            }, new ProcessData() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    // The list is returned by reference, so what is sent is what this task just
                    // built into it.
                    return printBytesData;
                }
            });
            return null;
        }
    }

    /**
     * ESC打印（异步任务）
     */
    class PrintESCTadk extends AsyncTask<Void, Void, Void> {
        private int printCount = -1;//指令打印份数
        private int printIndexShouldStart = -1;//当前打印索引
        private int currentIndex = -1; //连印的当前打印索引
        private int totalCount = -1;//当前打印总张数
        private int halfProductPageStart = -1;//半成品打印开始页
        private int halfProductPageEnd = -1;//半成品打印结束页
        private int printTotalCount = -1;//半成品打印总页数

        public PrintESCTadk(int printIndexShouldStart, int currentIndex, int printCount, int halfProductPageStart, int halfProductPageEnd, int printTotalCount) {
            this.printCount = 1;//因为每次是单次打印，所以不存在连印
            this.printIndexShouldStart = printIndexShouldStart;
            this.currentIndex = currentIndex;
            this.totalCount = printCount;
            this.halfProductPageStart = halfProductPageStart;
            this.halfProductPageEnd = halfProductPageEnd;
            this.printTotalCount = printTotalCount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfView.scrollToPage(halfProductPageStart, false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {//延时一秒，等待页面滚动
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Mirrors the TSC task step for step, except that addBitmapForESC builds the commands
            // and takes no copy count.
            printBytesData.clear();
            addBitmapForESC();
            xlabelPrintUtil.getOperator().WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    // Advances exactly as the TSC chain does: next page, then the next copy from
                    // the range's first page, then printSuccess.
                    if ((halfProductPageStart + 1) <= halfProductPageEnd) {
                        new PrintESCTadk(printIndexShouldStart + 1, currentIndex, totalCount, halfProductPageStart + 1, halfProductPageEnd, printTotalCount)
                                .executeOnExecutor(Executors.newCachedThreadPool());

                    } else if ((currentIndex + 1) <= (totalCount - 1)) {
                        new PrintESCTadk(printIndexShouldStart + 1, currentIndex + 1, totalCount, halfProductPageEnd - printTotalCount + 1, halfProductPageEnd, printTotalCount)
                                .executeOnExecutor(Executors.newCachedThreadPool());
                    } else {
                        if (v != null) {
                            v.printSuccess();
                        }
                    }
                }

                @Override
                public void OnFailed() {
                    xlabelPrintUtil.resetStatus();
                    if (v != null) {
                        v.printFailure(2, null);
                    }
                }
            }, new ProcessData() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    return printBytesData;
                }
            });
            return null;
        }
    }

    /**
     * 位图旋转及位移（通用）
     */
    private Bitmap dealRotateMoveBimap(float rotateAngle, int hOffset, int vOffset, Bitmap bitmap) {
        // Rotates by the template's print direction, then copies onto a white ARGB_8888 canvas
        // enlarged by the offsets, with the image drawn at (hOffset, vOffset). The offsets
        // therefore become a white margin on the left and top. A 400x240 image rotated 90 becomes
        // 240x400, and with offsets 13 and 0 the result is 253x400.
        Matrix mMatrix = new Matrix();
        mMatrix.reset();
        mMatrix.setRotate(rotateAngle);
        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
        Bitmap bitmapNew = Bitmap.createBitmap(mBitmap.getWidth() + hOffset, mBitmap.getHeight() + vOffset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, hOffset, vOffset, null);
        mBitmap.recycle();
        return bitmapNew;
    }
}

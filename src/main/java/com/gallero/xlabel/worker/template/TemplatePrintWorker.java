/*
 * Turns a rendered label template into printer command bytes and sends them over a shared printer
 * connection, one page per background task. print checks and probes the connection, stores the
 * template, print settings and page view in fields, and picks a path from the stored print mode:
 * mode 1 goes to the ESC path, and any other mode goes to the TSC/ZPL path. Each path starts a
 * chain of AsyncTasks. Every task sets the page index on the UI thread, rebuilds the shared
 * printBytesData list in the background and sends it, then starts the next task only from the
 * send-success callback, so only one task fills the list at a time. The view gets printSuccess
 * after the last page, failure code 1 for connection problems, or code 2 for send failures.
 */
package com.gallero.xlabel.worker.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.bean.PrintBitmap;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.listener.XlabelTestConnectListener;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelNewOrderUtil;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.ZPLCommand;
import com.gallero.xlabel.widget.TemplatePageView;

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

public class TemplatePrintWorker extends TemplatePrintV2P.Presenter {

    private XlabelPrintUtil xlabelPrintUtil = XlabelPrintUtil.getInstance();

    //当前打印任务的数据
    private List<byte[]> printBytesData = null;
    //要打印的模板的数据
    private TemplateConfigBean templateConfig = null;
    //打印设置的数据
    private PrintConfigBean printConfig = null;
    //要打印的页面
    private TemplatePageView templatePage = null;
    //打印模式：1 ESC，2 TSC，3 ZPL
    private int printMode = 1;

    /**
     * Two connection checks run in turn. isConnected rejects at once with code 1 before any field
     * is stored, and testConnected then probes the link asynchronously before any page is built.
     */
    @Override
    public void print(final Context context, TemplateConfigBean _templateConfig, PrintConfigBean _printConfig, TemplatePageView _templatePage) {
        if (!XlabelPrintUtil.getInstance().isConnected()) {
            if (v != null) {
                v.printFailure(1, null);
            }
            return;
        }

        this.templateConfig = _templateConfig;
        this.printConfig = _printConfig;
        this.templatePage = _templatePage;
        // The mode is read on every call, so a changed setting applies from the next job. Hawk
        // returns 2 when nothing is stored under this key, not the field's initial 1.
        printMode = Hawk.get("device_print_mode", 2);
        printBytesData = new ArrayList<>();
        xlabelPrintUtil.testConnected(context, new XlabelTestConnectListener() {
            @Override
            public void onSuccess() {
                LogUtil.e("t", "连接正常");
                if (printMode == 1) {
                    printBitmapByESC();
                } else {
                    printBitmapByTscOrCpcl();
                }
            }

            @Override
            public void onFailure() {
                LogUtil.e("t", "连接异常");
                // The failure code here is the same 1 as in the not-connected case, so the view
                // cannot tell the two apart.
                xlabelPrintUtil.resetStatus();
                if (v != null) {
                    v.printFailure(1, null);
                }
            }
        });
    }

    /**
     * 测试连接打印机
     */
    private void testConnected() {
        xlabelPrintUtil.testConnected(null, new XlabelTestConnectListener() {
            @Override
            public void onSuccess() {
                LogUtil.e("t", "连接正常");
                switch (templateConfig.getPaperType()) {
                    case 1:
                    case 3:
                    case 4:
                        printBitmapByTscOrCpcl();
                        break;
                    case 2:
                        printBitmapByESC();
                        break;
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
     * Rotates the bitmap by rotate degrees with a filtered Matrix; createBitmap sizes the result
     * to the rotated bounds. It then draws that result onto a white ARGB_8888 canvas enlarged by
     * the offsets, so the image sits hOffset dots right and vOffset dots down. Example: a 400x240
     * bitmap at 90 becomes 240x400, and with offsets 16 and 8 the returned bitmap is 256x408 with
     * the image at (16, 8). The intermediate rotated bitmap is recycled once it has been drawn.
     */
    private Bitmap dealRotateMoveBimap(float rotate, int hOffset, int vOffset, Bitmap
            bitmap) {
        Matrix m = new Matrix();
        m.reset();
        m.setRotate(rotate); // 旋转角度
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);// 重新生成图片

        int mewWidth = bmp2.getWidth() + hOffset;
        int newHeight = bmp2.getHeight() + vOffset;
        Bitmap bitmap2 = Bitmap.createBitmap(mewWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp2, hOffset, vOffset, null);//偏移位置
        bmp2.recycle();
        return bitmap2;
    }

    /**
     * One step of a TSC or ZPL job. In the static form, a single task sends printNum copies in one
     * command stream. In the dynamic form, each task sends one copy of one page and, on success,
     * queues the next task with the following Excel row or dynamic index. count is the running
     * page number pushed to the view before rendering.
     */
    class PrintTscOrCpclTadk extends AsyncTask<Void, Void, Void> {

        //打印数量
        private int printNum = -1;
        //页面生成的总位图数
        private int count = -1;
        //动态打印部分的分页的当前下标
        private int index = -1;
        //动态打印部分最大数量
        private int maxIndex = -1;
        //Excel打印部分下标
        private int excelIndex = -1;
        //Excel打印部分最大数量
        private int maxExcelIndex = -1;

        //无动态内容的构造方法
        public PrintTscOrCpclTadk(int printNum) {
            // In the static form, maxIndex and maxExcelIndex of -1 make both advance checks in
            // OnSucceed false (1 + 1 <= -1 and 0 + 1 <= -1), so this single task goes straight to
            // success.
            this.printNum = printNum;
            this.count = 0;
            this.index = 0;
            this.maxIndex = -1;
            this.excelIndex = 1;
            this.maxExcelIndex = -1;
        }

        //有动态内容的构造方法
        public PrintTscOrCpclTadk(int count, int index, int excelIndex, int maxIndex, int maxExcelIndex) {
            // A dynamic step always prints one copy; repeats come from chained tasks, not from the
            // printer's quantity command.
            this.printNum = 1;
            this.count = count;
            this.index = index;
            this.maxIndex = maxIndex;
            this.excelIndex = excelIndex;
            this.maxExcelIndex = maxExcelIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the page view is already on page
            // count, and on the Excel row when a range exists, when the background step reads its
            // bitmaps.
            templatePage.setIndex(count);
            // -1 means there is no Excel range, and setExcelIndex is then skipped.
            if(maxExcelIndex != -1){
                templatePage.setExcelIndex(excelIndex);
            }

        }

        @Override
        protected Void doInBackground(final Void... params) {

            try {
                // Every page waits a fixed second before it is built and sent; an interrupt only
                // prints the trace and carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // printBytesData belongs to the outer class. It is cleared and refilled for this page,
            // and the ProcessData callback below hands that same list to WriteSendData.
            printBytesData.clear();
            addBitmapForTscOrCpcl(printNum);
            xlabelPrintUtil.getOperator().WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    // Excel rows advance first within the same dynamic index; after the last row
                    // the index steps and Excel restarts at the background's excelPageStart.
                    // Example with Excel rows 1..3 and maxIndex 1: tasks run as (count, index,
                    // excel) (0,0,1), (1,0,2), (2,0,3), (3,1,1), (4,1,2), (5,1,3), and then the
                    // view is set to page 6 and told of success.
                    if(excelIndex+1 <= maxExcelIndex){
                        new PrintTscOrCpclTadk(count+1,index,excelIndex+1,maxIndex,maxExcelIndex).
                                executeOnExecutor(Executors.newCachedThreadPool());
                    }else if (index + 1 <= maxIndex) {
                        int excelPageStart = templatePage.getLabelBackground().getExcelPageStart();
                        new PrintTscOrCpclTadk(count + 1,index + 1, excelPageStart, maxIndex, maxExcelIndex).executeOnExecutor(Executors.newCachedThreadPool());
                    } else {
                        templatePage.setIndex(count + 1);
                        if (v != null) {
                            v.printSuccess();
                        }
                    }
                }

                @Override
                public void OnFailed() {
                    // A failed send ends the chain because no further task is queued. The view
                    // receives code 2, which differs from the connection code 1.
                    templatePage.recoverIndex();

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
     * ESC counterpart of the dynamic TSC task. Each task sends one page, with no copy count, and
     * chains the next step in the same order.
     */
    class PrintESCTadk extends AsyncTask<Void, Void, Void> {
        //页面生成的总位图数
        private int count = -1;
        //动态打印部分的分页的当前下标
        private int index = -1;
        //动态打印部分最大数量
        private int maxIndex = -1;
        //Excel打印部分下标
        private int excelIndex = -1;
        //Excel打印部分最大数量
        private int maxExcelIndex = -1;

        public PrintESCTadk(int count, int index, int excelIndex, int maxIndex, int maxExcelIndex) {
            this.count = count;
            this.index = index;
            this.maxIndex = maxIndex;
            this.excelIndex = excelIndex;
            this.maxExcelIndex = maxExcelIndex;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            templatePage.setIndex(count);
            if(maxExcelIndex != -1){
                templatePage.setExcelIndex(excelIndex);
            }
        }

        @Override
        protected Void doInBackground(final Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            printBytesData.clear();
            addBitmapForESC();
            xlabelPrintUtil.getOperator().WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    if(excelIndex+1 <= maxExcelIndex){
                        new PrintESCTadk(count+1,index,excelIndex+1,maxIndex,maxExcelIndex).
                                executeOnExecutor(Executors.newCachedThreadPool());
                    }else if (index + 1 <= maxIndex) {
                        // Unlike the TSC task, the Excel index restarts at 1 here, which matches
                        // the start value printBitmapByESC uses.
                        new PrintESCTadk(count + 1,index + 1,1, maxIndex, maxExcelIndex).executeOnExecutor(Executors.newCachedThreadPool());
                    } else {
                        templatePage.setIndex(count + 1);
                        if (v != null) {
                            v.printSuccess();
                        }
                    }
                }

                @Override
                public void OnFailed() {
                    templatePage.recoverIndex();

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
     * 打印
     */
    private void printBitmapByTscOrCpcl() {

        templatePage.serializedView();
        // Dynamic content means one task per copy. maxIndex is count - 1, so a count of 3 runs
        // indexes 0, 1 and 2, each multiplied by the Excel rows when a range exists. Without
        // Excel, excelPageEnd stays -1 and only the index advances. A count of 0 still prints
        // index 0, because the advance check runs after the send.
        if (templatePage.haveDynamicPrint()) {
            //动态打印
            int excelPageStart = 1;
            int excelPageEnd = -1;
            if (templatePage.haveExcelPrint()) {
                excelPageEnd = templatePage.getLabelBackground().getExcelPageEnd();
                excelPageStart = templatePage.getLabelBackground().getExcelPageStart();
            }

            int index = 0;
            int maxIndex = printConfig.getCount() - 1;
            new PrintTscOrCpclTadk(0,index, excelPageStart, maxIndex, excelPageEnd).executeOnExecutor(Executors.newCachedThreadPool());

        } else {
            //普通打印
            int printNum = printConfig.getCount();
            // Static content is rendered once and the printer repeats it: printNum ends up in the
            // TSC print or ZPL quantity command.
            new PrintTscOrCpclTadk(printNum).executeOnExecutor(Executors.newCachedThreadPool());

        }

    }

    /**
     * Builds the command stream for one page into printBytesData. Mode 2 sends TSC commands for
     * each separate PrintBitmap, and mode 3 sends ZPL for the whole page bitmap. Any other mode
     * adds nothing, which leaves the list empty for the send.
     */
    private void addBitmapForTscOrCpcl(int printNum) {
        //多打印位图
        if (printMode == 2) {
            //获取要打印的位图列表
            List<PrintBitmap> printBitmaps = templatePage.getPrintBitmaps();
            // Offsets in millimetres are multiplied by 8 dots per mm, then cut to whole dots. For
            // example, 2.7 mm gives 21 dots.
            int hOffset = (int) (templateConfig.gethOffset() * 8);
            int vOffset = (int) (templateConfig.getvOffset() * 8);

            int width = -1;
            int height = -1;

            //打印之前发送数据
            printBytesData.add(new byte[]{0x0d, 0x0a});
            // The header goes out in this order: the leading byte pair, density, the BLINE or GAP
            // setting by paper type, page size, peel/tear, then cls before any image data. Paper
            // type 3 uses a black mark with its gap and offset, 1 and 4 use the template gap, and
            // 2 uses a zero gap. Other paper types send no BLINE or GAP.
            printBytesData.add(DataForSendToPrinterTSC.density(printConfig.getTSCPrintDensity()));
            if (templateConfig.getPaperType() == 3) {
                printBytesData.add(DataForSendToPrinterTSC.blineBymm(templateConfig.getBlackLabelGap(), templateConfig.getBlackLabelOffset()));
            } else if (templateConfig.getPaperType() == 1 || templateConfig.getPaperType() == 4) {
                printBytesData.add(DataForSendToPrinterTSC.gapBymm(templateConfig.getGap(), 0));
            } else if (templateConfig.getPaperType() == 2) {
                printBytesData.add(DataForSendToPrinterTSC.gapBymm(0, 0));
            }

            //设置页面大小
            switch (templateConfig.getPrintDirection()) {
                // For 90 and 270, width and height are swapped to match the rotated bitmap. A
                // direction outside these four leaves both at -1.
                case 0:
                    width = templateConfig.getWidth();
                    height = templateConfig.getHeight();
                    break;
                case 90:
                    width = templateConfig.getHeight();
                    height = templateConfig.getWidth();
                    break;
                case 180:
                    width = templateConfig.getWidth();
                    height = templateConfig.getHeight();
                    break;
                case 270:
                    width = templateConfig.getHeight();
                    height = templateConfig.getWidth();
                    break;
            }
            printBytesData.add(DataForSendToPrinterTSC.sizeBymm(width, height));
            // Mode 1 turns peel on and tear off, and mode 2 does the reverse; 0 and any other
            // value send neither.
            switch (templateConfig.getPeelOrTear()) {
                case 0:
                    break;
                case 1:
                    printBytesData.add(XlabelNewOrderUtil.peel(true));
                    printBytesData.add(XlabelNewOrderUtil.tear(false));
                    break;
                case 2:
                    printBytesData.add(XlabelNewOrderUtil.peel(false));
                    printBytesData.add(XlabelNewOrderUtil.tear(true));
                    break;
                default:
                    break;
            }
            printBytesData.add(DataForSendToPrinterTSC.cls());

            //分布加入位图数据
            for (PrintBitmap printBitmap : printBitmaps) {
                //旋转和移动偏移
                Bitmap printResourceBitmap = dealRotateMoveBimap(templateConfig.getPrintDirection(), hOffset, vOffset, printBitmap.getBitmap());
                //将位图切割
                List<Bitmap> poses = xlabelPrintUtil.cutBitmap(printResourceBitmap);

                //起点坐标
                int py = printBitmap.getY(templateConfig.getPrintDirection(), height);
                // px and py come from each PrintBitmap for the chosen direction and page extent.
                // The offset padding is already inside the bitmap from dealRotateMoveBimap.
                int px = printBitmap.getX(templateConfig.getPrintDirection(), width);

                // The chunks of one bitmap are sent as images stacked vertically at the same x,
                // each starting at the previous chunk's y plus its height. For example, chunks of
                // 200 and 120 rows starting at y 40 go to 40 and 240.
                for (int i = 0; i <= poses.size() - 1; i++) {
                    Bitmap pose = poses.get(i);
                    printBytesData.add(DataForSendToPrinterTSC.bitmap(px, py, 0, pose, BitmapToByteData.BmpType.Dithering));
                    py = py + pose.getHeight();
                }
            }
            // The whole page is printed printNum times; dynamic tasks pass 1 here.
            printBytesData.add(DataForSendToPrinterTSC.print(printNum));

        } else if (printMode == 3) {
            Bitmap bitmap = templatePage.getPrintBitmap();

            //转换分辨率
            int hOffset = (int) (templateConfig.gethOffset() * ConvertUtil.getRatio());
            // ZPL offsets are scaled by ConvertUtil.getRatio(), not by the fixed 8 the TSC and ESC
            // paths use.
            int vOffset = (int) (templateConfig.getvOffset() * ConvertUtil.getRatio());
            //处理并生成最终打印的位图
            Bitmap printResourceBitmap = dealRotateMoveBimap(templateConfig.getPrintDirection(), hOffset, vOffset, bitmap);
            //分割位图
            List<Bitmap> poses = xlabelPrintUtil.cutZPLBitmap(printResourceBitmap);
            //起点坐标
            int px = 0;
            // Placement starts at 0,0 because the offsets are already white padding inside the
            // bitmap; chunks then stack downward as in the TSC path.
            int py = 0;

            int width = -1;
            int height = -1;
            //页面大小
            switch (templateConfig.getPrintDirection()) {
                case 0:
                    width = templateConfig.getWidth();
                    height = templateConfig.getHeight();
                    break;
                case 90:
                    width = templateConfig.getHeight();
                    height = templateConfig.getWidth();
                    break;
                case 180:
                    width = templateConfig.getWidth();
                    height = templateConfig.getHeight();
                    break;
                case 270:
                    width = templateConfig.getHeight();
                    height = templateConfig.getWidth();
                    break;
            }
            // Size and media setting are sent before xa. Density, print width and label length go
            // inside the format, all from the same direction-adjusted width and height.
            printBytesData.add(ZPLCommand.sizeBymm(width, height));
            if (templateConfig.getPaperType() == 3) {
                printBytesData.add(ZPLCommand.blineBymm(templateConfig.getBlackLabelGap(), templateConfig.getBlackLabelOffset()));
            } else if (templateConfig.getPaperType() == 1 || templateConfig.getPaperType() == 4) {
                printBytesData.add(ZPLCommand.gapBymm(templateConfig.getGap(), 0));
            } else if (templateConfig.getPaperType() == 2) {
                printBytesData.add(ZPLCommand.gapBymm(0, 0));
            }
            printBytesData.add(ZPLCommand.xa());
            printBytesData.add(ZPLCommand.sd(printConfig.getZPLPrintDensity()));
            printBytesData.add(ZPLCommand.pwBymm(width));
            printBytesData.add(ZPLCommand.llBymm(height));
            for (Bitmap pose : poses) {
                printBytesData.add(ZPLCommand.fo(px, py));
                printBytesData.add(ZPLCommand.bitmap(pose));
                py = py + pose.getHeight();
            }
            // pq sets the copy count before xz closes the format.
            printBytesData.add(ZPLCommand.pq(printNum));
            printBytesData.add(ZPLCommand.xz());
        }
    }

    /**
     * 打印
     */
    private void printBitmapByESC() {

        templatePage.serializedView();
        // ESC Excel rows run from 1 to getExcelMax, not over the background's page range the TSC
        // path uses. Without Excel, -1 keeps the Excel branch off.
        int excelIndex = 1;
        int excelMaxIndex = -1;
        if(templatePage.haveExcelPrint()){
            excelIndex = 1;
            excelMaxIndex = templatePage.getExcelMax();
        }
        int index = 0;
        // As in the TSC path, there is one task per copy. ESC has no copy count, so even a page
        // without dynamic content prints once per task.
        int maxIndex = printConfig.getCount() -1;
        new PrintESCTadk(0,index,excelIndex,maxIndex,excelMaxIndex).executeOnExecutor(Executors.newCachedThreadPool());

    }

    /**
     * Builds one ESC/POS page. The whole page bitmap is padded by offsets at 8 dots per mm, cut
     * into chunks, and sent as threshold raster images after the initialize and density commands.
     * A feed of 2 follows, and the feed line with the cut command is added only when the template
     * asks for cutting.
     */
    private void addBitmapForESC() {
        Bitmap bitmap = templatePage.getPrintBitmap();

        int hOffset = (int) (templateConfig.gethOffset() * 8);
        int vOffset = (int) (templateConfig.getvOffset() * 8);
        //处理并生成最终打印的位图
        Bitmap printResourceBitmap = dealRotateMoveBimap(templateConfig.getPrintDirection(), hOffset, vOffset, bitmap);
        //分割位图
        List<Bitmap> poses = xlabelPrintUtil.cutBitmap(printResourceBitmap);

        printBytesData.add(DataForSendToPrinterPos80.initializePrinter());
        printBytesData.add(PosSetting.printDensity(printConfig.getESCPrintDensity()));

        for (Bitmap pose : poses) {
            printBytesData.add(BitmapToByteData.rasterBmpToSendData(0, pose, BitmapToByteData.BmpType.Threshold));
        }
        printBytesData.add(DataForSendToPrinterPos58.printAndFeed(2));
        if (templateConfig.isCutPaper()) {
            printBytesData.add(DataForSendToPrinterPos58.printAndFeedLine());
            printBytesData.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
        }
    }

}

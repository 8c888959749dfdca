/*
 * Shows a dialog with two modes. In page-setting mode it edits label size, print direction, paper
 * type and gap values, lets the user pick a PDF file, and returns them on preview. In print mode
 * it asks for a page range, a copy count and a print density. onCreateView copies the arguments
 * into fields before any view is filled, then initAllView loads values and listeners into the
 * views, and the mode method shows or hides sections. Results go to the host activity through the
 * PdfPrintSettings callback set in onAttach. The file picker returns its path through
 * onActivityResult with request code 9.
 */
package com.gallero.xlabel.widget.pdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.library.base.util.StringUtil
import com.gallero.xlabel.R
import com.gallero.xlabel.bean.TemplateConfigBean
import com.gallero.xlabel.config.XlabelData
import com.gallero.xlabel.function.XlabelFolderActivity
import com.gallero.xlabel.util.XlabelToastUtil
import com.gallero.xlabel.widget.AdjustmentV2Btn
import com.gallero.xlabel.widget.SelectorBtn

class PdfSettingsDialog : DialogFragment() {
    companion object {
        val PARAMS_MODE = "mode"
        val PARAMS_PAGECOUNT="pageCount"
        val PARAMS_TEMPLATE="template"
        val PARAMS_PDFFILE="pdfFile"

        /**
         * The bundle should use the PARAMS_ keys above, because they are read only once, in
         * onCreateView.
         */
        fun newInstance(bundle: Bundle): PdfSettingsDialog {
            val dialog =PdfSettingsDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Upper bound for the page range check and the default end page in print mode. If the argument
     * is missing it stays 0, and then every range is rejected, because a start of at least 1 with
     * end ≥ start can never be ≤ 0.
     */
    var pageCount=0
    /**
     * Stays null when the host activity does not implement PdfPrintSettings. Preview and print
     * then send nothing, although preview still dismisses.
     */
    var callback: PdfPrintSettings? = null
    /**
     * Assigned in onCreateView; every helper finds its views through it, so none may run before
     * inflation.
     */
    lateinit var root:View
    var templateSetting: TemplateConfigBean? =null
    var pdfFile: String?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root= inflater.inflate(R.layout.fragment_add_pdf, container, false)
        // Bundle.getInt returns 0 for a missing key, so a bundle without a mode opens page-setting
        // mode.
        val mode = arguments?.getInt(PARAMS_MODE) ?: 0
        pageCount=arguments?.getInt(PARAMS_PAGECOUNT)?:0
        // The safe cast gives null for a missing or different object, and initAllView then falls
        // back to its default values.
        templateSetting=arguments?.getSerializable(PARAMS_TEMPLATE) as? TemplateConfigBean
        pdfFile=arguments?.getString(PARAMS_PDFFILE)
        // Must come after the field assignments, because initAllView reads templateSetting and
        // pdfFile.
        initView(mode)
        return root
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Only the host activity is checked; a parent fragment implementing the interface would
        // not be used.
        if (activity is PdfPrintSettings) {
            callback = activity
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9 matches the request code used by the select-file button.
        if (requestCode==9) {
            if (resultCode == Activity.RESULT_OK) {
                val path = data?.getStringExtra("path")
                // Shows the picked path in the file field and reveals the preview button, which
                // sends whatever text that field holds.
                root.findViewById<TextView>(R.id.ed_pdfFile).text = path
                root.findViewById<Button>(R.id.btn_preview).visibility = View.VISIBLE
            }
        }
    }

    private fun initView(mode: Int) {
        initAllView()
        // 0 selects page setting; every other value selects print setting.
        if (mode == 0) {
            initPageSetting()
        } else {
            initPrintSetting()
        }
    }

    private fun initAllView() {
        var xlabelData=XlabelData()
        // Width and height are filled only from a template. Without one they stay blank, and
        // generateTemplateConfig rejects the preview.
        templateSetting?.also { root.findViewById<EditText>(R.id.et_label_width).setText(it.width.toString()) }
        templateSetting?.also { root.findViewById<EditText>(R.id.et_label_height).setText(it.height.toString()) }
        pdfFile?.also { root.findViewById<TextView>(R.id.ed_pdfFile).setText(it) }
        root.findViewById<SelectorBtn>(R.id.selector_btn_print_direction).setData(xlabelData.getPrintDirection(context))
        // Without a template the defaults are direction 0, paper type 1, gap 2, black label gap
        // 2.54 and offset 0.
        root.findViewById<SelectorBtn>(R.id.selector_btn_print_direction).setValue(templateSetting?.printDirection ?: 0)
        root.findViewById<SelectorBtn>(R.id.selector_btn_paper_type).setData(xlabelData.getPaperType(context))
        root.findViewById<SelectorBtn>(R.id.selector_btn_paper_type).setValue(templateSetting?.paperType ?: 1)
        // Called once here so the gap sections match the starting paper type; the listener below
        // reacts only to later changes.
        paperTypeRefreshUI(root.findViewById<SelectorBtn>(R.id.selector_btn_paper_type).getValue())
        root.findViewById<SelectorBtn>(R.id.selector_btn_paper_type).setOnSelectChangedListener { paperTypeRefreshUI(it.getValue()) }

        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_label_gap).setContentView(root.findViewById(R.id.et_label_content_gap))
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_label_gap).setValue(templateSetting?.gap ?: 2f)
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_gap).setContentView(root.findViewById(R.id.et_black_label_content_gap))
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_gap).setValue(templateSetting?.blackLabelGap ?: 2.54f)
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_gap).setMinValue(0f)
        // This 0–25.4 range is the same one generateTemplateConfig checks for paper type 3.
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_gap).setMaxValue(25.4f)
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_offset).setContentView(root.findViewById(R.id.et_black_label_content_offset))
        root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_offset).setValue(templateSetting?.blackLabelOffset ?: 0f)

        root.findViewById<SelectorBtn>(R.id.selector_btn_print_density).setData(xlabelData.getPrintDensity(context))
        // Density always starts at 4; the template does not supply it.
        root.findViewById<SelectorBtn>(R.id.selector_btn_print_density).setValue(4)

        root.findViewById<Button>(R.id.btn_selectFile).setOnClickListener{
            var bundle = Bundle()
            // The folder activity gets the ".pdf" type extra, and its chosen path returns with key
            // "path".
            bundle.putString("type", ".pdf")
            var it = Intent(context, XlabelFolderActivity::class.java)
            it.putExtras(bundle)
            startActivityForResult(it, 9)
        }

        root.findViewById<Button>(R.id.btn_preview).setOnClickListener {
            val config=generateTemplateConfig()
            if(config!=null){
                // Sends the text shown in the file field, which came either from the pdfFile
                // argument or from the picker. The dialog closes only when the config passed
                // validation.
                callback?.onPrintSetting(root.findViewById<TextView>(R.id.ed_pdfFile).text.toString(),config)
                dismiss()
            }
        }
        root.findViewById<Button>(R.id.btn_print).setOnClickListener {
            try {
                // Blank or non-numeric input throws NumberFormatException here or in the next two
                // lines, and the catch shows a parameter error.
                val pageStart=root.findViewById<EditText>(R.id.pdf_page_start).text.toString().toInt()
                val pageEnd=root.findViewById<EditText>(R.id.pdf_page_end).text.toString().toInt()
                val copy=root.findViewById<EditText>(R.id.printCopy).text.toString().toInt()
                // Example: with pageCount 10, start 3 and end 12 fail the check, and the toast
                // ends with "(1-10)".
                if(pageStart>pageEnd||pageStart<1||pageEnd>pageCount){
                    XlabelToastUtil.show(getString(R.string.excel_page_error)+"(1-$pageCount)")
                    return@setOnClickListener
                }
                if(copy<1){
                    XlabelToastUtil.show(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies)
                    return@setOnClickListener
                }
                // Copies must lie in 1..200; each bound has its own message.
                if(copy>200){
                    XlabelToastUtil.show(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies200)
                    return@setOnClickListener
                }
                // The dialog stays open after onPrint; only preview dismisses.
                callback?.onPrint(copy,pageStart,pageEnd,root.findViewById<SelectorBtn>(R.id.selector_btn_print_density).getValue())
            }catch (e:NumberFormatException){
                XlabelToastUtil.show(R.string.parameter_error)
            }
        }
    }

    /**
     * Returns null after a toast at the first failing check, in this order: blank width, blank
     * height, width range, height range, black label values. Otherwise it returns a new config
     * built from the current view values.
     */
    private fun generateTemplateConfig(): TemplateConfigBean?{
        if(root.findViewById<EditText>(R.id.et_label_width).text.isBlank()){
            XlabelToastUtil.show(R.string.LabelWidthHeightNotNull)
            return null
        }
        if(root.findViewById<EditText>(R.id.et_label_height).text.isBlank()){
            XlabelToastUtil.show(R.string.LabelWidthHeightNotNull)
            return null
        }
        val width= StringUtil.toInt(root.findViewById<EditText>(R.id.et_label_width).text.trim().toString())
        val height= StringUtil.toInt(root.findViewById<EditText>(R.id.et_label_height).text.trim().toString())
        val gap=root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_label_gap).getValue()
        val direction=root.findViewById<SelectorBtn>(R.id.selector_btn_print_direction).getValue()
        val paperType=root.findViewById<SelectorBtn>(R.id.selector_btn_paper_type).getValue()
        val blackLabelGap=root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_gap).getValue()
        val blackLabelOffset=root.findViewById<AdjustmentV2Btn>(R.id.adjbtn_black_label_offset).getValue()
        // Width must be 1..108 and height 1..200, checked after conversion. For example, width 120
        // is rejected.
        if(width < 1||width > 108){
            XlabelToastUtil.show(R.string.please_enter_the_correct_width)
            return null
        }
        if(height < 1||height > 200){
            XlabelToastUtil.show(R.string.Please_enter_the_correct_height)
            return null
        }

        //print param check
        if(paperType==3){
            // Black label values are validated only for paper type 3, the one type whose fields
            // are visible. Example: with height 50, an offset of 60 is rejected.
            if(blackLabelGap<0||blackLabelGap>25.4f){
                XlabelToastUtil.show(R.string.black_label_parameter_error)
                return null
            }
            if(blackLabelOffset<0||blackLabelOffset>height){
                XlabelToastUtil.show(R.string.black_label_parameter_error)
                return null
            }
        }
        // The first constructor argument is an empty string, and the rest follow the order read
        // above.
        return TemplateConfigBean("",width,height,gap,direction,paperType,blackLabelGap,blackLabelOffset)
    }

    private fun initPrintSetting() {
        // Print mode hides every template section and the file picker, so only page range, copies
        // and density remain.
        root.findViewById<ConstraintLayout>(R.id.layout_size).visibility = View.GONE
        root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.GONE
        root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.GONE
        root.findViewById<LinearLayout>(R.id.layout_direction).visibility = View.GONE
        root.findViewById<ConstraintLayout>(R.id.layout_pdfFile).visibility = View.GONE
        root.findViewById<LinearLayout>(R.id.layout_papertype).visibility = View.GONE
        root.findViewById<ConstraintLayout>(R.id.layout_printsetting).visibility = View.VISIBLE
        root.findViewById<Button>(R.id.btn_selectFile).visibility = View.GONE
        root.findViewById<Button>(R.id.btn_print).visibility = View.VISIBLE
        root.findViewById<Button>(R.id.btn_preview).visibility = View.GONE
        // The end page starts at the full page count; the start page keeps its layout value.
        root.findViewById<EditText>(R.id.pdf_page_end).setText(pageCount.toString())
    }

    private fun initPageSetting() {
        root.findViewById<ConstraintLayout>(R.id.layout_printsetting).visibility = View.GONE
        root.findViewById<Button>(R.id.btn_selectFile).visibility = View.VISIBLE
        root.findViewById<Button>(R.id.btn_print).visibility = View.GONE
        // Preview is offered only when a file path is already present, for example from the
        // pdfFile argument.
        if(root.findViewById<TextView>(R.id.ed_pdfFile).text.isBlank()){
            root.findViewById<Button>(R.id.btn_preview).visibility = View.GONE
        }
        else{
            root.findViewById<Button>(R.id.btn_preview).visibility = View.VISIBLE
        }
    }

    // paper types 1 and 4 show the gap settings, type 3 shows the black label settings
    private fun paperTypeRefreshUI(type: Int) {
        // Type 2 and any unknown type hide both the gap and black label sections.
        when(type){
            1->{
                root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.GONE
                root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.VISIBLE
            }
            2->{
                root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.GONE
                root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.GONE
            }
            3->{
                root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.VISIBLE
                root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.GONE
            }
            4->{
                root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.GONE
                root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.VISIBLE
            }
            else->{
                root.findViewById<ConstraintLayout>(R.id.cl_black_label).visibility = View.GONE
                root.findViewById<ConstraintLayout>(R.id.cl_gap).visibility = View.GONE
            }
        }
    }

    /**
     * Implemented by the host activity. onPrintSetting receives the file path and validated config
     * from preview. onPrint receives the copy count, an inclusive 1-based page range and the
     * selected density.
     */
    interface PdfPrintSettings{
        fun onPrintSetting(file:String,config: TemplateConfigBean)
        fun onPrint(copy:Int,startPage:Int,endPage:Int,density:Int)
    }
}

/*
 * Lists invoices in a ListView. Each row inflates the RTL-aware billing_item layout. It shows the
 * invoice date, invoice number, net, tax and gross amounts, and a Yes/No paid flag. Amounts are
 * formatted with the currency of the country of the logged client's parking operator. The adapter
 * reads the logged client from ClientApplication on every getView call, so a client must be logged
 * in while the list is shown.
 */
package mobile.easypark.argentina.activity.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Invoice;
import mobile.easypark.bermuda.prod.R;

public class BillingItemAdapter extends BaseAdapter {

    /**
     * Backing list; its size and order decide the rows shown.
     */
    private ArrayList<Invoice> report; //list of invoices
    private DefaultBaseActivity baseContext; //Common context values
    private ClientApplication clientApp;
    LinearLayout view, item;
    Invoice ticket;
    TextView tvDate,
            tvInvoiceNumber,
            tvAmountNet,
            tvAmountGross,
            tvPaid,
            tvTax
            ;

    public BillingItemAdapter(DefaultBaseActivity context,
                           ArrayList<Invoice> report) {
        this.baseContext = context;
        this.report = report;
        this.clientApp = (ClientApplication)context.getApplication();
    }

    @Override
    public int getCount() {
        // One row per invoice; an empty list shows no rows.
        return report.size();
    }

    @Override
    public Object getItem(int position) {
        return this.report.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView supplies one; otherwise it inflates a new row.
        this.view = (convertView != null) ? (LinearLayout) convertView : createView(parent);
        // The country comes from the first city of the logged client's parking operator. All rows
        // use it to choose the currency symbol.
        Country country = ((City) clientApp.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
        this.view = (convertView != null) ? (LinearLayout) convertView : createView(parent);
        ticket = (Invoice)report.get(position);
        tvDate = (TextView)view.findViewById(R.id.tvDate1);
        tvInvoiceNumber = (TextView)view.findViewById(R.id.tvInvoiceNumber1);
        tvAmountNet = (TextView)view.findViewById(R.id.tvAmountNet1);
        tvAmountGross = (TextView)view.findViewById(R.id.tvAmountGross1);
        tvPaid = (TextView)view.findViewById(R.id.tvPaid1);
        tvTax = (TextView)view.findViewById(R.id.tvTax1);

        // The date is formatted with date, time and seconds using the client's application
        // settings.
        tvDate.setText(Utils.getFullFormatedDateByType(ticket.getInvoiceDate(), clientApp, DateFormatType.DATE_FOMAT_TIME_SEC));
        // The boolean paid flag maps to the localized Yes or No string.
        tvPaid.setText(ticket.isPayed()? baseContext.getResources().getString(R.string.Yes) : baseContext.getResources().getString(R.string.No));
        tvInvoiceNumber.setText(ticket.getInvoiceNumber());
        // Each amount is boxed as a Double and passed to addSumbol with the country and the
        // client's settings, which decide the currency symbol.
        tvAmountNet.setText(HelperUtil.addSumbol(Double.valueOf(ticket.getAmountNet()), country, clientApp.getLoggedClient().ClientSettings));
        tvTax.setText(HelperUtil.addSumbol(Double.valueOf(ticket.getTaxValue()), country, clientApp.getLoggedClient().ClientSettings));
        tvAmountGross.setText(HelperUtil.addSumbol(Double.valueOf(ticket.getAmountGross()), country, clientApp.getLoggedClient().ClientSettings));
        return view;
    }

    /**
     * Converts str2 with numberToRTLString, then puts it before str1 with " :" between them. For
     * example, str1 "Total" and str2 "5" give the converted "5" followed by " :Total".
     */
    private String ConcatStringRTL(String str1, String str2){
        str2 = HelperUtil.numberToRTLString(str2);
        str1 = str2 + " :" + str1;
        return str1;
    }
    /**
     * Inflates the layout variant that getRTLResourceId picks for the current language.
     * attachToRoot is false so the ListView attaches the row itself.
     */
    private LinearLayout createView(ViewGroup parent) {
        return this.item = (LinearLayout) baseContext.getLayoutInflater().inflate(baseContext.getRTLResourceId(R.layout.billing_item), parent, false);
    }
}

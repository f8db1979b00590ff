/*
 * Lets the user type a district and pick a three-level region for the address field, then returns
 * both texts to the caller. Intent extras prefill both fields, and a saved "a-b-c" index string
 * from SharedPreferencesUtil sets the picker's starting wheels. Tapping the address field parses
 * an assets XML file with a SAX handler into nested lists keyed by resource strings. It then takes
 * the branch for the country named by AREA and shows an options picker on it. Confirm puts both
 * texts into a result intent, saves the last wheel positions and finishes.
 */
package com.minedex.dmportal.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * AddressActivity、用来选择所在地区和详细地址
 */
@Route(path = "/dmportal/usercenter/AddressActivity")
public class AddressActivity extends BaseActivity {

    @BindView(R.id.title_bar_att_addr)
    CustomTitleBar titleBar;
    @BindView(R.id.district_att_addr)
    EditText district;
    @BindView(R.id.address_att_addr)
    TextView address;
    private MainApplication application;

    /**
     * The three lists are parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the counties of city j in that province.
     */
    private List<String> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;

    @Autowired(name = "district")
    String userDistrict;
    @Autowired(name = "address")
    String userAddress;
    /**
     * Last wheel positions as "province-city-county" indexes, written by the picker's change
     * listener and saved on confirm; the next visit parses them back into op.
     */
    String SelectCity;

    //对应assets里xml的文件名
    private String xmlFileName;
    /**
     * Element names and the name attribute used by the XML parse, loaded from string resources in
     * initView; the element names are also the keys of the map that sax2xml returns.
     */
    private String xmlCountry;
    private String xmlProvince;
    private String xmlCity;
    private String xmlCounty;
    private String xmlName;
    /**
     * Country name looked up in the parsed country list; the picker only shows that country's
     * provinces.
     */
    private String AREA = "china";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Injection runs after ButterKnife binding and before initView, which reads userDistrict
        // and userAddress.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        xmlFileName = getString(R.string.address_file_name);
        xmlCountry = getString(R.string.address_country);
        xmlProvince = getString(R.string.address_province);
        xmlCity = getString(R.string.address_city);
        xmlCounty = getString(R.string.address_county);
        xmlName = getString(R.string.address_name);
        // Wheels default to 0. A saved "2-5-1" gives {2, 5, 1}, while an empty saved value splits
        // to [""] and stops at the first part, leaving all zeros.
        int[] op = {0, 0, 0};
        String useroption = SharedPreferencesUtil.getInstance().getuseeroption();
        String[] options = useroption.split("-");
        if (options != null) {
            for (int i = 0; i < 3; i++) {
                if (!("").equals(options[i])) {
                    op[i] = Integer.parseInt(options[i]);
                } else {
                    break;
                }
            }

        }

        application = (MainApplication) getApplication();
        titleBar.setTitle(R.string.att_addr);
        titleBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        // The result carries both texts trimmed, and SelectCity is stored as the next starting
        // position.
        titleBar.addRightTextButton(R.string.confirm, R.id.topbar_right_button).setOnClickListener(v -> {
            Intent intent = new Intent(AddressActivity.this, UserInformationActivity.class);
            intent.putExtra("district", district.getText().toString().trim());
            intent.putExtra("address", address.getText().toString().trim());
            SharedPreferencesUtil.getInstance().setUserOption(SelectCity);
            setResult(RESULT_OK, intent);
            finish();
        });
        if (userDistrict != null && !userDistrict.equals("")) {
            String districtText = userDistrict;
            // If the second-to-last character is "-", the last character is dropped, so "ab-c"
            // shows as "ab-".
            if (userDistrict.length() >= 2 && "-".equals(userDistrict.substring(userDistrict.length() - 2, userDistrict.length() - 1))) {
                districtText = userDistrict.substring(0, userDistrict.length() - 1);
            }
            district.setText(districtText);
        }
        //输入框按下
        district.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    district.clearFocus();  //关焦点
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (m.isActive()) {
                        m.hideSoftInputFromWindow(district.getWindowToken(), 0);
                    }
                }
                // Returning true consumes every editor action, not only DONE.
                return true;
            }
        });
        //收到传值
        if (userAddress != null && !userAddress.equals("")) {
            address.setText(userAddress);
        }
        // The XML is parsed again on every tap; if opening or parsing fails, the stack trace is
        // printed and no picker is shown.
        address.setOnClickListener(v -> {
            //解析城市组件
            Map<String, Object> data = null;
            try (InputStream in = getResources().getAssets().open(xmlFileName)) {
                data = sax2xml(in);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            List<String> countrys = ((List<String>) data.get(xmlCountry));
            // indexOf returns -1 if AREA is not in the list, and the get calls below would then
            // throw.
            int index = countrys.indexOf(AREA);
            options1Items = ((List<List<String>>) data.get(xmlProvince)).get(index);
            options2Items = ((List<List<List<String>>>) data.get(xmlCity)).get(index);
            options3Items = ((List<List<List<List<String>>>>) data.get(xmlCounty)).get(index);

            // The picker reports three selected indexes into the same parallel lists; the text is
            // built as "province city county " and then has its trailing space cut off.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(AddressActivity.this, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String address1 = options1Items.get(options1)
                        + " " + options2Items.get(options1).get(option2)
                        + " " + options3Items.get(options1).get(option2).get(options3) + " ";
                //去掉最后的空格
                address1 = address1.substring(0, address1.length() - 1);
                address.setText(address1);
            })
                    .setOptionsSelectChangeListener((option1, option2, options3) -> {
                        // Each wheel change gives a key-tap haptic on the address view and
                        // rewrites SelectCity with the latest three indexes.
                        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        SelectCity = option1 + "-" + option2 + "-" + options3;
                    })
                    .setSelectOptions(op[0], op[1], op[2])
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        });
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the activity first hides the soft keyboard, using the address view's
        // window token, and then dispatches normally.
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (m != null) {
            m.hideSoftInputFromWindow(address.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
    //回传值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 30 refills both fields from the returned
        // extras.
        if (resultCode == RESULT_OK && requestCode == 30) {
            district.setText(data.getStringExtra("district"));
            address.setText(data.getStringExtra("address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public BasePresenter getPersenter() {
        // Plain presenter whose subscribe only calls the base class; this screen makes no
        // presenter calls.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    //xml文件数据加载
    /**
     * 对android中sax方式解析xml文件读入内存供程序使用
     *
     * @param inputStream 传入待解析xml文件的inputStream
     * @return 返回解析后的内容索引表
     * @throws Exception
     */
    public Map<String, Object> sax2xml(InputStream inputStream) throws Exception {
        // Parses the whole stream with a fresh MyHandler and returns the map of four nested lists
        // it builds in endDocument.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        MyHandler handler = new MyHandler();
        parser.parse(inputStream, handler);
        return handler.getXmlData();
    }

    /**
     * Builds four parallel structures while streaming: country names; province names per country;
     * city names per country and province; county names per country, province and city. The size
     * counters point at the latest country, province and city, so each new child is appended under
     * its most recent parent.
     */
    public class MyHandler extends DefaultHandler {
        private Map<String, Object> xmlData;

        private List<String> country;
        private List<List<String>> province;
        private List<List<List<String>>> city;
        private List<List<List<List<String>>>> county;

        private String tempString;
        private int countrySize;
        private int provinceSize;
        private int citySize;

        @Override
        public void startDocument() throws SAXException {
            xmlData = new HashMap<String, Object>();

            country = new ArrayList<String>();
            province = new ArrayList<List<String>>();
            city = new ArrayList<List<List<String>>>();
            county = new ArrayList<List<List<List<String>>>>();

            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            // Stored under the same resource strings that the click handler uses to read them
            // back.
            xmlData.put(xmlCountry, country);
            xmlData.put(xmlProvince, province);
            xmlData.put(xmlCity, city);
            xmlData.put(xmlCounty, county);

            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            // Resetting here means tempString holds only the text after the latest start tag,
            // which is what a county end tag reads.
            tempString = "";

            if (xmlCountry.equals(qName)) {
                // Each country adds an empty slot at the same index in the three deeper lists and
                // restarts the province count, so later provinces land under it.
                country.add(attributes.getValue(xmlName));

                province.add(new ArrayList<>());
                city.add(new ArrayList<>());
                county.add(new ArrayList<>());

                countrySize++;
                provinceSize = 0;
            } else if (xmlProvince.equals(qName)) {
                // Requires an enclosing country: a province before any country makes countrySize -
                // 1 equal -1, and the get throws.
                province.get(countrySize - 1).add(attributes.getValue(xmlName));

                city.get(countrySize - 1).add(new ArrayList<>());
                county.get(countrySize - 1).add(new ArrayList<>());

                provinceSize++;
                citySize = 0;
            } else if (xmlCity.equals(qName)) {
                // City names come from the name attribute, and each city opens an empty county
                // list at the same position.
                city.get(countrySize - 1).get(provinceSize - 1).add(attributes.getValue(xmlName));

                county.get(countrySize - 1).get(provinceSize - 1).add(new ArrayList<>());

                citySize++;
            }

            super.startElement(uri, localName, qName, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {

            if (xmlCounty.equals(qName)) {
                // County names come from element text, not an attribute. tempString holds all
                // characters() chunks since the latest start tag.
                county.get(countrySize - 1).get(provinceSize - 1).get(citySize - 1).add(tempString);
            }

            super.endElement(uri, localName, qName);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may deliver one text node in several chunks, so the chunks are concatenated.
            tempString += new String(ch, start, length);
            super.characters(ch, start, length);
        }

        public Map<String, Object> getXmlData() {
            return xmlData;
        }
    }
}

/*
 * Screen that shows one news item as a title and a plain-text body. onCreate inflates the layout
 * and binds the two TextViews, and the Retrofit callback fills them from a New response.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.New;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsReadActivity extends BaseActivity {

    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;
    @Bind(R.id.tv_news_content)
    TextView tvNewsContent;




    /**
     * On a successful HTTP response, the message goes through HandsetUtil.stripHtmlTags before
     * display, while the title is shown as received. Unsuccessful responses change nothing, and
     * transport failures show the exception text in a short toast.
     */
    private Callback<New> newsCallback = new Callback<New>() {
        @Override
        public void onFailure(Call<New> call, Throwable t) {
            Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Call<New> call, Response<New> response) {
            if(response.isSuccessful()){
                New news = response.body();
                String content = HandsetUtil.stripHtmlTags(news.getMessage());
                tvNewsTitle.setText(news.getTitle());
                tvNewsContent.setText(content);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_read);
        ButterKnife.bind(this);
    }
}

/*
 * Maps refresh-layout pull-down and load-more events to one abstract loadPage call on a shared
 * BaseLoadCallback pager. Each event first sets the pager's refreshing flag, true for pull-down
 * and false for load-more. Once the pager reports its end reached, both events do nothing.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public abstract class PageRefreshListener<T> extends RefreshListener2
{
    private BaseLoadCallback<T> pager;
    
    public PageRefreshListener(BaseLoadCallback<T> pager, MvpView view)
    {
        this.pager = pager;
    }
    
    public abstract void loadPage(BaseLoadCallback<T> pager);
    
    
    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout)
    {
        if (!pager.isEndReached())
        {
            // A pull-down reloads from the first page.
            pager.setRefreshing(true);
            loadPage(pager);
        }
    }
    
    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout)
    {
        if (!pager.isEndReached())
        {
            pager.setRefreshing(false);
            loadPage(pager);
        }
    }
}

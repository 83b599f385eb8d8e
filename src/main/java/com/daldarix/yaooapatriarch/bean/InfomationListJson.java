/*
 * Holds one page of a news category in three lists that all start empty. tops and infos share
 * InfosBean, exposed as INews, and modules hold rows of sub-module images exposed as IModule and
 * ISubModule. start and more carry the paging state for requesting the next page. Since each list
 * starts empty, a page with no banners or modules yields empty lists rather than null.
 */
package com.daldarix.yaooapatriarch.bean;

import com.daldarix.yaooapatriarch.bean.impls.IModule;
import com.daldarix.yaooapatriarch.bean.impls.INews;
import com.daldarix.yaooapatriarch.bean.impls.ISubModule;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a news category: banners (tops), module rows and news items. start is the next
 * page's cursor and more is 1 while pages remain.
 */
public class InfomationListJson extends StatusWithTsJson {

    /**
     * An opaque string handed back unchanged as the next request's start; it is not parsed here.
     */
    private String start;
    /**
     * An int, so an absent value reads as 0, the same as no more pages.
     */
    private int more;
    /**
     * Banners and list items share one bean, so one INews consumer can render both.
     */
    private List<InfosBean> tops = new ArrayList<>();
    private List<InfosBean> infos = new ArrayList<>();
    private List<ModulesBean> modules = new ArrayList<>();

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<InfosBean> getTops() {
        return tops;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public static class InfosBean implements INews {
        private String infoID;
        private int fromType;
        private int cmtCount;
        private int likeCount;
        private int readCount;
        private String title;
        private String createTime;
        private String comeFrom;
        private String cover;
        private String infoUrl;
        /**
         * Kept as a string; nothing here interprets it.
         */
        private String positionRelType;

        @Override
        public String getInfoID() {
            return infoID;
        }

        @Override
        public int getFromType() {
            return fromType;
        }

        @Override
        public int getCmtCount() {
            return cmtCount;
        }

        @Override
        public int getLikeCount() {
            return likeCount;
        }

        @Override
        public int getReadCount() {
            return readCount;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getComeFrom() {
            return comeFrom;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public String getInfoUrl() {
            return infoUrl;
        }

        @Override
        public String getPositionRelType() {
            return positionRelType;
        }
    }

    /**
     * A row of module images; its height is the screen width / (proportion * count).
     */
    public static class ModulesBean implements IModule {
        /**
         * A double, so fractional ratios keep precision; for example a 1080 px wide screen with
         * proportion 2.0 and three images gives 1080 / (2.0 * 3) = 180 px.
         */
        private double proportion;
        private List<SubModulesBean> subModules = new ArrayList<>();

        @Override
        public double getProportion() {
            return proportion;
        }

        @Override
        public List<ISubModule> getSubModules() {
            // The cast through List<?> returns the same list object under the interface type
            // without copying; it is unchecked, so only SubModulesBean elements may be added
            // through it.
            return (List<ISubModule>) (List<?>) subModules;
        }

        /**
         * type 0 opens url as a web page, 1 as click-read.
         */
        public static class SubModulesBean implements ISubModule {
            private String title;
            /**
             * An int, so an absent value reads as 0 and the item opens as a web page.
             */
            private int type;
            private String cover;
            private String id;
            private String url;

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getCover() {
                return cover;
            }

            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getUrl() {
                return url;
            }
        }
    }
}

/*
 * Carries the detail of one coin record: purchase price, count and time, rating fields, the main
 * picture, an album and an embedded BigSellAddGoodsBean. Both setters replace a null argument with
 * an empty list or a new BigSellAddGoodsBean, and the field initializers do the same. As a result,
 * code reading coin_album or coinbank_info after either path gets an object rather than null.
 */
package com.allerex.yjzx2017.controller.mycoin.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCoinInfoBean implements Serializable {

   public String buying_price;
   public String coin_name;
   public String coin_version_id;
   public int rating_score;
   public String coin_number;
   public int  rating_tag;
   public String  coin_characteristic_id ;
   public String  picture_list ;
   public int rating_company_type;
   public String rating_company;
   public String rating_number;
   public String id;
   public String  user_id;
   public String buying_time;
   public BigSellAddGoodsBean coinbank_info = new BigSellAddGoodsBean();
   public List<Album> coin_album = new ArrayList<>();
   public String metal;
    public int condition_type;
   public void setCoin_album(List<Album> coin_album){
       this.coin_album = coin_album == null ? new ArrayList<>() : coin_album;
   }

    public void setCoinbank_info(BigSellAddGoodsBean coinbank_info){
        this.coinbank_info = coinbank_info == null ? new BigSellAddGoodsBean() : coinbank_info;
    }



    /**
     * One album picture, with a large and a list-sized image reference plus a coin_sort number.
     */
    public static class Album {
        public String id;
        public String coin_picture_big;
        public String coin_picture_list;
        public int coin_sort;

    }


}

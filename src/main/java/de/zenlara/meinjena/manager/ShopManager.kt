/*
 * Loads the shop catalogue, purchases and images from local DAOs and returns them either directly
 * or inside RxJava Observables that run on the MeinJena database executor. getShop builds a tree:
 * it sorts the categories, and getSubcategories attaches products and top and bottom gradients to
 * each subcategory by matching uid fields in memory. Active and archived purchases both come from
 * one full-table query that is then filtered by TimedPurchaseState. The getExisting*Uids methods
 * pass a table name and its DAO to getExistingUids from AbstractManager.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.database.dao.IDaoService
import de.zenlara.meinjena.model.middleware.entities.Gradient
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.TimedPurchaseState
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder

import rx.Observable

/**
 * Each DAO is looked up on coreManager when the object is built. The casts check only the raw
 * IDaoService type at runtime, because type arguments are erased, so a mismatched entity type
 * would show up only when the DAO is used.
 */
class ShopManager(context: Context) : AbstractManager() {

    //get shop
    private val shopCategoryDao = coreManager.getDaoServiceByClass(ShopCategory::class.java) as IDaoService<ShopCategory, String>
    private val shopSubcategoryDao = coreManager.getDaoServiceByClass(ShopSubcategory::class.java) as IDaoService<ShopSubcategory, String>
    private val shopProductDao = coreManager.getDaoServiceByClass(ShopProduct::class.java) as IDaoService<ShopProduct, String>
    private val gradientDao = coreManager.getDaoServiceByClass(Gradient::class.java) as IDaoService<Gradient, String>

    //get purchases
    private val shopPurchaseDao = coreManager.getDaoServiceByClass(ShopPurchase::class.java) as IDaoService<ShopPurchase, String>

    //get images
    private val shopImageDao = coreManager.getDaoServiceByClass(ShopImage::class.java) as IDaoService<ShopImage, String>

    private fun getShop(): List<ShopCategory> {
        val query = "SELECT * FROM ${shopCategoryTableWithAbbr()}"
        // sortedBy is stable, so categories with equal sortIndex keep the order the query returned
        // them in, with no uid tiebreak.
        val categories = shopCategoryDao.getObjectsByRawQuery(query).sortedBy { it.sortIndex }

        // The whole subtree is loaded before it is distributed, so each getShop call runs four
        // queries: categories, subcategories, products and gradients.
        val subcategories = getSubcategories()

        categories.forEach {
            // A subcategory whose shopCategoryUid matches no category is left out of the tree. A
            // category with no match gets an empty mutable list, never null.
            it.shopSubcategories = subcategories.filter { subcategory ->
                subcategory.shopCategoryUid == it.uid
            }.toMutableList()
        }

        return categories
    }

    private fun getSubcategories(): List<ShopSubcategory> {
        val query = "SELECT * FROM ${shopSubcategoryTableWithAbbr()}"
        // Ties on sortIndex fall back to uid. For example, (1, "b") and (1, "a") sort as "a", then
        // "b".
        val subcategories = shopSubcategoryDao.getObjectsByRawQuery(query).sortedWith(compareBy({ it.sortIndex }, { it.uid }))

        val products = getProducts()

        subcategories.forEach {
            // filter keeps the sorted order, so each subcategory's products stay ordered by
            // sortIndex, then uid.
            it.shopProducts = products.filter { product ->
                product.shopSubcategoryUid == it.uid
            }.toMutableList()
        }

        val gradients = getGradients()

        subcategories.forEach {
            // find returns the first match or null. An unknown gradient uid therefore leaves the
            // field null, and duplicate uids resolve to the first row returned.
            it.gradientTop = gradients.find { gradient -> gradient.uid == it.gradientTopUid }
            it.gradientBottom = gradients.find { gradient -> gradient.uid == it.gradientBottomUid }
        }

        return subcategories
    }

    private fun getProducts(): List<ShopProduct> {
        val query = "SELECT * FROM ${shopProductTableWithAbbr()}"
        return shopProductDao.getObjectsByRawQuery(query).sortedWith(compareBy({ it.sortIndex }, { it.uid }))
    }

    private fun getGradients(): List<Gradient> {
        val query = "SELECT * FROM ${gradientTableWithAbbr()}"
        return gradientDao.getObjectsByRawQuery(query)
    }

    private fun getAllPurchases(): List<ShopPurchase> {
        val query = "SELECT * FROM ${shopPurchaseTableWithAbbr()}"
        return shopPurchaseDao.getObjectsByRawQuery(query)
    }

    private fun getActivePurchases(): List<ShopPurchase> {
        // The full purchase table is loaded and filtered in memory. Only inProgress purchases
        // count as active.
        return getAllPurchases().filter {
            it.purchaseState == TimedPurchaseState.inProgress
        }
    }

    private fun getArchivedPurchases(): List<ShopPurchase> {
        // Purchases in any state other than expired, refunded or inProgress appear in neither this
        // list nor the active one.
        return getAllPurchases().filter {
            it.purchaseState == TimedPurchaseState.expired
                    || it.purchaseState == TimedPurchaseState.refunded
        }
    }

    fun getShopThreaded(): Observable<List<ShopCategory>> {
        // Observable.create defers the work until subscription. The finally block calls
        // onCompleted after the onNext path and also after the onError path.
        return Observable.create<List<ShopCategory>> {
            try {
                it.onNext(getShop())
            } catch (exception: Exception) {
                exception.printStackTrace()
                it.onError(exception)
            } finally {
                it.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * This uses the same wrapper as getShopThreaded, applied to the active purchase filter.
     */
    fun getActivePurchasesThreaded(): Observable<List<ShopPurchase>> {
        return Observable.create<List<ShopPurchase>> {
            try {
                it.onNext(getActivePurchases())
            } catch (exception: Exception) {
                exception.printStackTrace()
                it.onError(exception)
            } finally {
                it.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * This uses the same wrapper, applied to the expired or refunded purchase filter.
     */
    fun getArchivedPurchasesThreaded(): Observable<List<ShopPurchase>> {
        return Observable.create<List<ShopPurchase>> {
            try {
                it.onNext(getArchivedPurchases())
            } catch (exception: Exception) {
                exception.printStackTrace()
                it.onError(exception)
            } finally {
                it.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    private fun getImageById(id: String): ShopImage {
        return this.shopImageDao.queryById(id)
    }

    /**
     * The image lookup runs on the database executor once subscribed, and any exception from
     * queryById reaches the subscriber through onError.
     */
    fun getImageByIdThreaded(id: String): Observable<ShopImage> {
        return Observable.create<ShopImage> {
            try {
                it.onNext(getImageById(id))
            } catch (exception: Exception) {
                exception.printStackTrace()
                it.onError(exception)
            } finally {
                it.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * This runs synchronously on the caller's thread, unlike the Threaded methods, and returns
     * only rows whose staticDownload flag is 1.
     */
    fun getStaticImages(): Collection<ShopImage> {
        val query = "SELECT * FROM ${shopImageTableWithAbbr()} WHERE staticDownload = 1"
        return shopImageDao.getObjectsByRawQuery(query)
    }

    /**
     * Each getExisting method pairs a table name helper with the matching DAO, so the table name
     * and the DAO must refer to the same entity.
     */
    fun getExistingShopCategoryUids(): List<String> {
        return getExistingUids(shopCategoryTableWithAbbr(), shopCategoryDao)
    }

    fun getExistingShopSubcategoryUids(): List<String> {
        return getExistingUids(shopSubcategoryTableWithAbbr(), shopSubcategoryDao)
    }

    fun getExistingShopProductUids(): List<String> {
        return getExistingUids(shopProductTableWithAbbr(), shopProductDao)
    }

    fun getExistingGradientUids(): List<String> {
        return getExistingUids(gradientTableWithAbbr(), gradientDao)
    }

    fun getExistingShopPurchaseUids(): List<String> {
        return getExistingUids(shopPurchaseTableWithAbbr(), shopPurchaseDao)
    }

    fun getExistingShopImageUids(): List<String> {
        return getExistingUids(shopImageTableWithAbbr(), shopImageDao)
    }

    /**
     * The companion hands the constructor reference to SingletonHolder, so instances are created
     * from a Context through the holder.
     */
    companion object : SingletonHolder<ShopManager, Context>(::ShopManager)
}
